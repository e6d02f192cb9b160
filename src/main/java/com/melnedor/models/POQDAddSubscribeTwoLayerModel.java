/*
 * Read-only record of one addable subscription: its id, display name, photo address and
 * description, exposed only through getters.
 */
package com.melnedor.models;

/**
 * One subscription that can be added.
 */
public class POQDAddSubscribeTwoLayerModel {
	private String id;
	private String realname;
	private String photo;
	private String description;

	public String getId() {
		return id;
	}

	public String getRealname() {
		return realname;
	}

	public String getPhoto() {
		return photo;
	}

	public String getDescription() {
		return description;
	}
}
