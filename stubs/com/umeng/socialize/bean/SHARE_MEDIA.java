/* Stand-in for the Umeng SDK (outside service, not rebuilt): a small working replacement written for this project's tests. */
package com.umeng.socialize.bean;

/** The share platforms the app lists. */
public enum SHARE_MEDIA {
	SINA, QQ, WEIXIN, WEIXIN_CIRCLE
}
