/*
 * Checked exception built from nothing, a message or a wrapped cause; errorCode starts at -1.
 */
package com.android.tutuerge.common;

public class ApiException extends Exception{
	private int errorCode = -1;
    
	public ApiException() {

	}
	 
	public ApiException(String message) {
		super(message);
	}

	public ApiException(Exception e) {
		super(e);
	}


}
