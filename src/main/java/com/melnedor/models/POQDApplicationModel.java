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

	public String getIcon() {
		return icon;
	}

	public String getType() {
		return type;
	}

	public String getReurl() {
		return reurl;
	}

	public String getWaptype() {
		return waptype;
	}
}
