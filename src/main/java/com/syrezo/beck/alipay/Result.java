/*
 * Pulls the resultStatus code out of Alipay's result string.
 */
package com.syrezo.beck.alipay;

/**
 * Alipay's answer, resultStatus={..};memo={..};result={..}.
 */
public class Result {
	private String resultCode = "";

	public Result(String result) {
		String key = "resultStatus={";
		int start = result.indexOf(key);
		// For resultStatus={42};memo={}, start lands just after the brace and the code becomes 42.
		// Without the key, the code stays empty.
		if (start >= 0) {
			start += key.length();
			resultCode = result.substring(start, result.indexOf("}", start));
		}
	}

	public String getResultCode() {
		return resultCode;
	}
}
