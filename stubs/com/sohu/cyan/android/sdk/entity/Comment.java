/* Stand-in for the Changyan comment SDK: a small in-memory replacement written for this project's tests. */
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

/** One comment or reply of a topic. */
public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;

	public long comment_id;
	public String content;
	/** Creation time, epoch milliseconds. */
	public long create_time;
	/** Number of replies (only top-level comments get replies). */
	public int reply_count;
	/** The author; never null for comments made by CyanSdk. */
	public Passport passport;

	/** The author of a comment. */
	public static class Passport implements Serializable {
		private static final long serialVersionUID = 1L;

		public String nickname;
		public String img_url;
	}
}
