package com.melnedor.models;

/**
 * One live message: text, author and its picture (rurl), video (rvideo) and voice (raudio) addresses, empty when absent.
 */
public class ChatMsgEntity {
	private boolean msgType = true;
	private String date;
	private String name;
	private String text;
	private String nickName;
	private String himgurl;
	private String rurl;
	private String rvideo;
	private String raudio;

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHimgurl() {
		return himgurl;
	}

	public String getRurl() {
		return rurl;
	}

	public String getRvideo() {
		return rvideo;
	}

	public String getRaudio() {
		return raudio;
	}

	/** true for a message from the live's host, shown in the left layout. */
	public boolean getMsgType() {
		return msgType;
	}
}
