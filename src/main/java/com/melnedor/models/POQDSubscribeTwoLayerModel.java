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

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public List<POQDSubscribeThreeLayerModel> getInfolist() {
		return infolist;
	}

	public void setInfolist(List<POQDSubscribeThreeLayerModel> infolist) {
		this.infolist = infolist;
	}
}
