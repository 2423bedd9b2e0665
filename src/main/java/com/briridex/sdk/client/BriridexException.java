/*
 * Checked exception thrown by the client's request methods, built from either a cause or a
 * message.
 */
package com.briridex.sdk.client;

public class BriridexException extends Exception {
	private static final long serialVersionUID = 1L;

	public BriridexException(Throwable e) {
		super(e);
	}

	public BriridexException(String string) {
		super(string);
	}

}
