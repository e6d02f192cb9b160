package com.melnedor.models;

/**
 * One cached channel title; the "user" entry's value marks that the list was saved.
 */
public class POQDPreferencesModel {
	private String titleName;
	private String value;

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
