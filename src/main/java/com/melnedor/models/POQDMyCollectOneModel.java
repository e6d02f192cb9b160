/*
 * Wraps the collected posts under data, with a getter only.
 */
package com.melnedor.models;

import java.util.List;

/**
 * Answer of user_collection.ashx?action=list.
 */
public class POQDMyCollectOneModel {
	private List<POQDMyCollectTwoModel> data;

	public List<POQDMyCollectTwoModel> getData() {
		return data;
	}
}
