/*
 * Holds one push message's text and link, exposed only through getters.
 */
package com.melnedor.models;

/**
 * One push message.
 */
public class POQDMyInformationTwoModel {
	private String post_content;
	private String post_link;

	public String getPost_content() {
		return post_content;
	}

	public String getPost_link() {
		return post_link;
	}
}
