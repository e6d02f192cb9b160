/*
 * Read-only record of one comment: its approval value, author, text, date and the author's head
 * picture address. The date is kept as a String, so nothing here checks its pattern.
 */
package com.melnedor.models;

/**
 * One comment of comments.ashx; comment_date is yyyy/MM/dd HH:mm:ss.
 */
public class POQDCommentTwoModel {
	private String comment_approved;
	private String comment_author;
	private String comment_content;
	private String comment_date;
	private String user_head;

	public String getComment_approved() {
		return comment_approved;
	}

	public String getComment_author() {
		return comment_author;
	}

	public String getComment_content() {
		return comment_content;
	}

	public String getComment_date() {
		return comment_date;
	}

	public String getUser_head() {
		return user_head;
	}
}
