/*
 * Exception for an error response, keeping its message in a package-visible field.
 */
package com.quararex.sdw.woa;

public class ResponseException extends WOAException
{
	String message;

	public ResponseException( String message )
	{
		super( message );
		this.message = message;
	}
}
