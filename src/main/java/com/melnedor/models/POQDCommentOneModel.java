package com.melnedor.models;

import java.util.List;

/**
 * Answer of comments.ashx?action=list.
 */
public class POQDCommentOneModel {
	private String error;
	private List<POQDCommentTwoModel> data;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<POQDCommentTwoModel> getData() {
		return data;
	}

	public void setData(List<POQDCommentTwoModel> data) {
		this.data = data;
	}
}
