package com.melnedor.models;

/**
 * The logged-in user as login.ashx answers it: id, name, points (jf) and head picture.
 */
public class POQDPersonalInforModel {
	private String id;
	private String name;
	private String jf;
	private String headImageUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getJf() {
		return jf;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}
}
