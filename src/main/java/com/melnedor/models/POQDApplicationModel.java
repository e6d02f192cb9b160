package com.melnedor.models;

/**
 * One app of the apps tab: type "0" opens reurl, "1" shows the QR code, "2" opens the tip-off form.
 */
public class POQDApplicationModel {
	private String name;
	private String icon;
	private String type;
	private String reurl;
	private String waptype;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReurl() {
		return reurl;
	}

	public void setReurl(String reurl) {
		this.reurl = reurl;
	}

	public String getWaptype() {
		return waptype;
	}

	public void setWaptype(String waptype) {
		this.waptype = waptype;
	}
}
