/*
 * Exception raised when a data file on external storage cannot be prepared.
 */
package com.quararex.sdw.woa;

public class StorageException extends WOAException
{
	String message;

	public StorageException( String message )
	{
		super( message );
		this.message = message;
	}
}
