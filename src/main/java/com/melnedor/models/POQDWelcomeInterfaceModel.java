package com.melnedor.models;

/**
 * What the welcome screen shows: the start picture address and whether it changed ("1").
 */
public class POQDWelcomeInterfaceModel {
	private String startPic;
	private String isChange;

	public String getStartPic() {
		return startPic;
	}

	public void setStartPic(String startPic) {
		this.startPic = startPic;
	}

	public String getIsChange() {
		return isChange;
	}

	public void setIsChange(String isChange) {
		this.isChange = isChange;
	}
}
