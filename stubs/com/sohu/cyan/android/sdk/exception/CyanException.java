/* Stand-in for the Changyan comment SDK: a small in-memory replacement written for this project's tests. */
package com.sohu.cyan.android.sdk.exception;

/** Failure of a comment request (unknown topic or comment, no logged-in user, bad page). */
public class CyanException extends Exception {
	private static final long serialVersionUID = 1L;

	public CyanException(String message) {
		super(message);
	}
}
