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

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHimgurl() {
		return himgurl;
	}

	public void setHimgurl(String himgurl) {
		this.himgurl = himgurl;
	}

	public String getRurl() {
		return rurl;
	}

	public void setRurl(String rurl) {
		this.rurl = rurl;
	}

	public String getRvideo() {
		return rvideo;
	}

	public void setRvideo(String rvideo) {
		this.rvideo = rvideo;
	}

	public String getRaudio() {
		return raudio;
	}

	public void setRaudio(String raudio) {
		this.raudio = raudio;
	}

	/** true for a message from the live's host, shown in the left layout. */
	public boolean getMsgType() {
		return msgType;
	}

	public void setMsgType(boolean msgType) {
		this.msgType = msgType;
	}
}
