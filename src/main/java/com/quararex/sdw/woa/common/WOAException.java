/*
 * Unchecked base exception whose getMessage also writes an error log entry.
 */
package com.quararex.sdw.woa.common;

import com.quararex.sdw.woa.util.LogUtil;

public class WOAException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String message;

	private String TAG = WOAException.class.getSimpleName();

	public WOAException(String message) {
		super(message);
		this.message = message;
	}

	@Override
	public String getMessage() {

		// super.getMessage() returns the same text, so the message "x" yields "x:x", and each call
		// logs again.
		String content = super.getMessage() + ":" + message;
		LogUtil.e(TAG, content);
		return content;
	}
}
