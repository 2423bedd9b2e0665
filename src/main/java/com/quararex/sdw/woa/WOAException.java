/*
 * Unchecked exception whose getMessage repeats the message after a colon, so "bad" gives
 * "bad:bad", and logs it on each call.
 */
package com.quararex.sdw.woa;

public class WOAException extends RuntimeException {
	private String detail;
	private String tag ="WOAException";
	public WOAException(String temp){
		super(temp);
		detail = temp;
	}
	
	public String getMessage(){
		String msg = super.getMessage()+":"+detail;
		LogUtil.logError(tag, msg);
		return msg;
	}
}
