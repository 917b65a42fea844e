/*
 * Checked exception with a message; ClusterStore.putValue throws it when an insert fails.
 */
package com.youzan.mobile.error;

public final class MobileException extends Exception{

	private final String message;
	
	public MobileException(String msg)
	{
		super(msg);
		this.message = msg;
	}
}
