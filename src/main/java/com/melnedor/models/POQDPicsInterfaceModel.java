package com.melnedor.models;

import java.util.List;

/**
 * Answer of posts.ashx?action=list.
 */
public class POQDPicsInterfaceModel {
	private String error;
	private List<POQDPictureModel> data;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<POQDPictureModel> getData() {
		return data;
	}

	public void setData(List<POQDPictureModel> data) {
		this.data = data;
	}
}
