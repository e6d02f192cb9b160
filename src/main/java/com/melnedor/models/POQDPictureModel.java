package com.melnedor.models;

/**
 * One post of posts.ashx. post_hd "1" puts it in the headline pager, post_cart is its kind (1-based index of
 * POQDConstant.QDMPOSTCART: "2" special topic, "3" live, "6" ad), pics holds three picture addresses
 * joined by "|", post_tuji the picture set id and post_zhuanti the special topic id.
 */
public class POQDPictureModel {
	private String post_id;
	private String post_title;
	private String post_content;
	private String post_link;
	private String post_hd;
	private String post_cart;
	private String item_small_pic;
	private String pics;
	private String post_tuji;
	private String post_zhuanti;

	public String getPost_id() {
		return post_id;
	}

	public String getPost_title() {
		return post_title;
	}

	public String getPost_content() {
		return post_content;
	}

	public String getPost_link() {
		return post_link;
	}

	public String getPost_hd() {
		return post_hd;
	}

	public String getPost_cart() {
		return post_cart;
	}

	public String getItem_small_pic() {
		return item_small_pic;
	}

	public String getPics() {
		return pics;
	}

	public String getPost_tuji() {
		return post_tuji;
	}

	public String getPost_zhuanti() {
		return post_zhuanti;
	}
}
