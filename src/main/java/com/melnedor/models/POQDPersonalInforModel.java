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

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJf() {
		return jf;
	}

	public void setJf(String jf) {
		this.jf = jf;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}
}
