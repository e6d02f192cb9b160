/* Stand-in for the Changyan comment SDK: a small in-memory replacement written for this project's tests. */
package com.sohu.cyan.android.sdk.http.response;

/** Answer of CyanSdk.getCommentCount: number of comments (top-level plus replies) of a topic. */
public class TopicCountResp {
	public int count;
}
