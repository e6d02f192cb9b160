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

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getPost_title() {
		return post_title;
	}

	public void setPost_title(String post_title) {
		this.post_title = post_title;
	}

	public String getPost_link() {
		return post_link;
	}

	public void setPost_link(String post_link) {
		this.post_link = post_link;
	}

	public String getPost_date() {
		return post_date;
	}

	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}

	public String getItem_small_pic() {
		return item_small_pic;
	}

	public void setItem_small_pic(String item_small_pic) {
		this.item_small_pic = item_small_pic;
	}
}
