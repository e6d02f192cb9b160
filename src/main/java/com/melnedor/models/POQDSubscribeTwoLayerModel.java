/*
 * Read-only record of one subscription: its id (mid), name, photo address, and infolist, the items
 * nested under it. infolist is null when nothing has filled it.
 */
package com.melnedor.models;

import java.util.List;

/**
 * One subscription with its latest items.
 */
public class POQDSubscribeTwoLayerModel {
	private String mid;
	private String realname;
	private String photo;
	private List<POQDSubscribeThreeLayerModel> infolist;

	public String getMid() {
		return mid;
	}

	public String getRealname() {
		return realname;
	}

	public String getPhoto() {
		return photo;
	}

	public List<POQDSubscribeThreeLayerModel> getInfolist() {
		return infolist;
	}
}
