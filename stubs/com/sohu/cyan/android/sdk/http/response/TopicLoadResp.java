/* Stand-in for the Changyan comment SDK: a small in-memory replacement written for this project's tests. */
package com.sohu.cyan.android.sdk.http.response;

/** Answer of CyanSdk.loadTopic: the topic id and its number of comments (top-level plus replies). */
public class TopicLoadResp {
	public long topic_id;
	public int cmt_sum;
}
