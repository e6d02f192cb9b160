package com.melnedor.models;

import java.util.List;

/**
 * Answer of subscribetj.ashx and mysubscribe.ashx.
 */
public class POQDSubscribeOneLayerModel {
	private String error;
	private List<POQDSubscribeTwoLayerModel> list;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<POQDSubscribeTwoLayerModel> getList() {
		return list;
	}

	public void setList(List<POQDSubscribeTwoLayerModel> list) {
		this.list = list;
	}
}
