/*
 * Wraps the apps of the apps tab under data, with a getter only.
 */
package com.melnedor.models;

import java.util.List;

/**
 * Answer of apply.ashx.
 */
public class POQDAppInterfaceModel {
	private List<POQDApplicationModel> data;

	public List<POQDApplicationModel> getData() {
		return data;
	}
}
