/* Stand-in for the Umeng SDK (outside service, not rebuilt): a small working replacement written for this project's tests. */
package com.umeng.socialize.media;

/** A link to share, with title, description and thumbnail. */
public class UMWeb {
	private final String url;
	private String title;
	private String description;
	private UMImage thumb;

	public UMWeb(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setThumb(UMImage thumb) {
		this.thumb = thumb;
	}
}
