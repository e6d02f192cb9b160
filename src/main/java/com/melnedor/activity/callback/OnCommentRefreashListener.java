/*
 * Callback contract with one method that takes a news id string and returns a string.
 */
package com.melnedor.activity.callback;

public interface OnCommentRefreashListener {
	public String commentSuccess(String news_id);
}
