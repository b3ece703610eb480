/*
 * Stand-in for Alipay's payment client (billing can't be had here): it answers unpaid.
 * pay keeps the order it was given in ORDERS and returns a result in the
 * resultStatus={..};memo={..};result={..} form whose status is not "9000";
 * checkAccountIfExist answers false. Only a test's own call to setTestResult gives another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PayTask {
	public static final List<String> ORDERS = new ArrayList<String>();
	private static final String UNPAID = "resultStatus={4000};memo={支付服务不可用};result={}";
	private static String testResult;

	public PayTask(Activity activity) {
	}

	/** Test hook: the result pay returns from now on (null: unpaid again). */
	public static synchronized void setTestResult(String result) {
		testResult = result;
	}

	/**
	 * The real pay blocks while Alipay's payment screens run and must not run on the main thread;
	 * this one returns at once.
	 */
	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			ORDERS.add(orderInfo);
			return testResult != null ? testResult : UNPAID;
		}
	}

	public boolean checkAccountIfExist() {
		return false;
	}
}
