/*
 * Declares a callback whose single method passes an implementer a long id and a nickname.
 */
package com.ellero.activity.callback;

public interface CommentReplyCallBack {
	public void setReplyId(long topicId, String nickname);
}
