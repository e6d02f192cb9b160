/*
 * Mutable record of one subscription item: its id, title, description, picture address (litpic)
 * and content type. Unlike the other subscription models, every field has a setter, so code can
 * build these rows directly. contype is plain text, and nothing here checks its value.
 */
package com.melnedor.models;

/**
 * One item of a subscription (contype "1" text, "2" video); also a flattened list row.
 */
public class POQDSubscribeThreeLayerModel {
	private String id;
	private String title;
	private String description;
	private String litpic;
	private String contype;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public String getContype() {
		return contype;
	}

	public void setContype(String contype) {
		this.contype = contype;
	}
}
