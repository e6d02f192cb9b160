/* Stand-in for the Changyan comment SDK: a small in-memory replacement written for this project's tests. */
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

/** Receives the answer of one request, always on the main thread. */
public interface CyanRequestListener<T> {
	void onRequestSucceeded(T response);

	void onRequestFailed(CyanException exception);
}
