package com.melnedor.models;

import java.util.List;

/**
 * Channel list answer of cart.ashx: data holds one entry per news channel (its id and its name in "cart").
 */
public class POQDNewsInterfaceModel {
	private String error;
	private List<Channel> data;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<Channel> getData() {
		return data;
	}

	public void setData(List<Channel> data) {
		this.data = data;
	}

	/** One channel: its category id and its title. */
	public static class Channel {
		private String id;
		private String cart;

		public String getId() {
			return id;
		}

		public String getCart() {
			return cart;
		}
	}
}
