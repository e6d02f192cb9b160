/* Stand-in for the Umeng SDK (outside service, not rebuilt): a small working replacement written for this project's tests. */
package com.umeng.socialize.media;

import android.content.Context;

/** A share picture, either from a URL or a drawable resource; keeps what it is given. */
public class UMImage {
	private final String url;
	private final int resId;

	public UMImage(Context context, String url) {
		this.url = url;
		this.resId = 0;
	}

	public UMImage(Context context, int resId) {
		this.url = null;
		this.resId = resId;
	}

	/** The picture URL, or null for a resource picture. */
	public String getUrl() {
		return url;
	}
}
