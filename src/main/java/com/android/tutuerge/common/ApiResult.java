/*
 * Mutable result made of a success flag, a string code and a message. The no-argument constructor
 * sets success to false and code to "00". The three-argument constructor takes all three values as
 * given, null included.
 */
package com.android.tutuerge.common;

public class ApiResult {

	public ApiResult() {
		success = false;
		code = "00";
		message = "操作成功";
	}

	public ApiResult(boolean success, String code, String message) {
		this.success = success;
		this.code = code;
		this.message = message;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	private boolean success;
	private String code;
	private String message;
}
