/* Stand-in for the Changyan comment SDK: a small in-memory replacement written for this project's tests. */
package com.sohu.cyan.android.sdk.http.response;

import java.util.ArrayList;

import com.sohu.cyan.android.sdk.entity.Comment;

/** Answer of CyanSdk.getTopicComments: one page of top-level comments, newest first. */
public class TopicCommentsResp {
	public ArrayList<Comment> comments = new ArrayList<Comment>();
}
