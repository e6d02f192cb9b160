/* Stand-in for the maker's afinal library: a small working replacement written for this project. */
package com.qdxwModel.afinal.http.core;

/** Callbacks of a FinalHttp request, all run on the main thread; every method is a no-op here. */
public class AjaxCallBack<T> {

	/** Before the request is sent. */
	public void onStart() {
	}

	/** count: total bytes expected (-1 when unknown); current: bytes received so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status for a non-2xx answer, 0 for a transport error. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
