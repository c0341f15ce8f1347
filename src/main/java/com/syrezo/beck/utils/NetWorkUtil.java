/*
 * Sends a parameter map as a URL-encoded form POST and returns the whole response body as a UTF-8
 * string, throwing on any failure.
 */
package com.syrezo.beck.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetWorkUtil {

	/**
	 * 以表单方式 POST 参数(UTF-8)，返回服务器应答的正文
	 */
	public static String doPost(String url, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			// Connecting may take 10 s and each read 30 s before a timeout exception is thrown.
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// For an error status getInputStream throws, so such replies reach the caller as an
			// exception rather than a body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				res.write(buf, 0, n);
			in.close();
			return res.toString("UTF-8");
		} finally {
			// Runs whether the request returns or throws.
			conn.disconnect();
		}
	}

}
