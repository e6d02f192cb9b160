/*
 * Wraps the posts under data. POQDNewsLocalListAsyncTask fills it with Gson, and
 * POQDNewsListAdapterLogical reads it.
 */
package com.melnedor.models;

import java.util.List;

/**
 * Answer of posts.ashx?action=list.
 */
public class POQDPicsInterfaceModel {
	private List<POQDPictureModel> data;

	public List<POQDPictureModel> getData() {
		return data;
	}
}
