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

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public String getPost_title() {
		return post_title;
	}

	public void setPost_title(String post_title) {
		this.post_title = post_title;
	}

	public String getPost_content() {
		return post_content;
	}

	public void setPost_content(String post_content) {
		this.post_content = post_content;
	}

	public String getPost_link() {
		return post_link;
	}

	public void setPost_link(String post_link) {
		this.post_link = post_link;
	}

	public String getPost_hd() {
		return post_hd;
	}

	public void setPost_hd(String post_hd) {
		this.post_hd = post_hd;
	}

	public String getPost_cart() {
		return post_cart;
	}

	public void setPost_cart(String post_cart) {
		this.post_cart = post_cart;
	}

	public String getItem_small_pic() {
		return item_small_pic;
	}

	public void setItem_small_pic(String item_small_pic) {
		this.item_small_pic = item_small_pic;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getPost_tuji() {
		return post_tuji;
	}

	public void setPost_tuji(String post_tuji) {
		this.post_tuji = post_tuji;
	}

	public String getPost_zhuanti() {
		return post_zhuanti;
	}

	public void setPost_zhuanti(String post_zhuanti) {
		this.post_zhuanti = post_zhuanti;
	}
}
