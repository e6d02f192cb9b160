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

	public void setComment_approved(String comment_approved) {
		this.comment_approved = comment_approved;
	}

	public String getComment_author() {
		return comment_author;
	}

	public void setComment_author(String comment_author) {
		this.comment_author = comment_author;
	}

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getComment_date() {
		return comment_date;
	}

	public void setComment_date(String comment_date) {
		this.comment_date = comment_date;
	}

	public String getUser_head() {
		return user_head;
	}

	public void setUser_head(String user_head) {
		this.user_head = user_head;
	}
}
