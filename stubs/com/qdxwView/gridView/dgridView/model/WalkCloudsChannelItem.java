/* Stand-in for the maker's widget library (com.qdxwView): a small working replacement written for this project. */
package com.qdxwView.gridView.dgridView.model;

import java.io.Serializable;

/** One news channel in the channel manager: id, name, order and whether it is one of the user's. */
public class WalkCloudsChannelItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public int orderId;
	public Integer selected;

	public WalkCloudsChannelItem(int id, String name, int orderId, int selected) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "WalkCloudsChannelItem [id=" + id + ", name=" + name + ", selected=" + selected + "]";
	}
}
