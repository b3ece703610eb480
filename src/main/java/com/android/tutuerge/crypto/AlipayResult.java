/*
 * Splits the raw pay result on semicolons and keeps only the resultStatus and result values; other
 * keys such as memo are skipped. Both fields stay null for empty input or when a key is absent.
 */
package com.android.tutuerge.crypto;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 PayTask.pay 返回的 resultStatus={..};memo={..};result={..} 字符串。
 */
public class AlipayResult {
	private String resultStatus;
	private String resultInfo;

	public AlipayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result={")) {
				resultInfo = getValue(resultParam, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Takes the text between the prefix and the last closing brace. For result={ok} the prefix
		// is 8 characters and end is 10, giving ok.
		int end = content.lastIndexOf("}");
		if (end < prefix.length()) {
			return "";
		}
		return content.substring(prefix.length(), end);
	}

	/**
	 * 交易状态码（resultStatus），9000 为支付成功，8000 为处理中。
	 */
	public String getResult() {
		return resultStatus;
	}

	/**
	 * 支付宝返回的结果内容（result）。
	 */
	public String getResultInfo() {
		return resultInfo;
	}
}
