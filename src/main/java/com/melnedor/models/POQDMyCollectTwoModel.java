/*
 * Read-only record of one collected post: its ID, title, link, date and small picture address. ID
 * is upper case, unlike the other fields, and its getter is getID.
 */
package com.melnedor.models;

/**
 * One collected post.
 */
public class POQDMyCollectTwoModel {
	private String ID;
	private String post_title;
	private String post_link;
	private String post_date;
	private String item_small_pic;

	public String getID() {
		return ID;
	}

	public String getPost_title() {
		return post_title;
	}

	public String getPost_link() {
		return post_link;
	}

	public String getPost_date() {
		return post_date;
	}

	public String getItem_small_pic() {
		return item_small_pic;
	}
}
