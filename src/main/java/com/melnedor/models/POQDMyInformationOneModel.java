package com.melnedor.models;

import java.util.List;

/**
 * Answer of the push message list.
 */
public class POQDMyInformationOneModel {
	private String error;
	private List<POQDMyInformationTwoModel> data;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<POQDMyInformationTwoModel> getData() {
		return data;
	}

	public void setData(List<POQDMyInformationTwoModel> data) {
		this.data = data;
	}
}
