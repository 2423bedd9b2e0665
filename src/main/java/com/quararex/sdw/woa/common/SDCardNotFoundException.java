/*
 * WOAException subtype that also keeps the constructor message in a package-visible field.
 */
package com.quararex.sdw.woa.common;

public class SDCardNotFoundException extends WOAException { 

	private static final long serialVersionUID = 1220106330751517128L;
	
	String message;

	public SDCardNotFoundException(String message) {
		super(message);
		this.message = message;
	}
}
