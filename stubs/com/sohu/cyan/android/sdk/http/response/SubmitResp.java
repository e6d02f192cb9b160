/* Stand-in for the Changyan comment SDK: a small in-memory replacement written for this project's tests. */
package com.sohu.cyan.android.sdk.http.response;

/** Answer of CyanSdk.submitComment: the id of the new comment or reply. */
public class SubmitResp {
	public long id;
}
