package com.melnedor.models;

import java.util.List;

/**
 * Answer of the push message list.
 */
public class POQDMyInformationOneModel {
	private List<POQDMyInformationTwoModel> data;

	public List<POQDMyInformationTwoModel> getData() {
		return data;
	}
}
