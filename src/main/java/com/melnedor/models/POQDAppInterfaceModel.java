package com.melnedor.models;

import java.util.List;

/**
 * Answer of apply.ashx.
 */
public class POQDAppInterfaceModel {
	private String error;
	private List<POQDApplicationModel> data;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<POQDApplicationModel> getData() {
		return data;
	}

	public void setData(List<POQDApplicationModel> data) {
		this.data = data;
	}
}
