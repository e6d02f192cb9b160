package com.melnedor.models;

import java.util.List;

/**
 * Answer of user_collection.ashx?action=list.
 */
public class POQDMyCollectOneModel {
	private String error;
	private List<POQDMyCollectTwoModel> data;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<POQDMyCollectTwoModel> getData() {
		return data;
	}

	public void setData(List<POQDMyCollectTwoModel> data) {
		this.data = data;
	}
}
