/*
 * Wraps the addable subscriptions under list, with a getter and no setter.
 */
package com.melnedor.models;

import java.util.ArrayList;

/**
 * Answer of subscribelist.ashx.
 */
public class POQDAddSubscribeOneLayerModel {
	private ArrayList<POQDAddSubscribeTwoLayerModel> list;

	public ArrayList<POQDAddSubscribeTwoLayerModel> getList() {
		return list;
	}
}
