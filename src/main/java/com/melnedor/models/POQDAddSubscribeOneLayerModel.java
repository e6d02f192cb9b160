package com.melnedor.models;

import java.util.ArrayList;

/**
 * Answer of subscribelist.ashx.
 */
public class POQDAddSubscribeOneLayerModel {
	private String error;
	private ArrayList<POQDAddSubscribeTwoLayerModel> list;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public ArrayList<POQDAddSubscribeTwoLayerModel> getList() {
		return list;
	}

	public void setList(ArrayList<POQDAddSubscribeTwoLayerModel> list) {
		this.list = list;
	}
}
