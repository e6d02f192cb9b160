/*
 * Wraps the subscriptions, each with its latest items, under list, with a getter only.
 */
package com.melnedor.models;

import java.util.List;

/**
 * Answer of subscribetj.ashx and mysubscribe.ashx.
 */
public class POQDSubscribeOneLayerModel {
	private List<POQDSubscribeTwoLayerModel> list;

	public List<POQDSubscribeTwoLayerModel> getList() {
		return list;
	}
}
