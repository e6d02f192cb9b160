/*
 * Wraps the comments under data, with a getter and no setter.
 */
package com.melnedor.models;

import java.util.List;

/**
 * Answer of comments.ashx?action=list.
 */
public class POQDCommentOneModel {
	private List<POQDCommentTwoModel> data;

	public List<POQDCommentTwoModel> getData() {
		return data;
	}
}
