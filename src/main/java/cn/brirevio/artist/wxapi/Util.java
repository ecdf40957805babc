/*
 * Fetches a URL with a plain GET and 15 s connect and read timeouts, buffering the whole body in 4
 * KB chunks.
 */
package cn.brirevio.artist.wxapi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.brirevio.artist.utils.LogoUtils;

/**
 * 微信登录用的简单HTTP读取
 */
public class Util {

	/** GET url并返回响应体，失败或非200时返回null */
	public static byte[] httpGet(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status other than 200, redirects included, yields null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			LogoUtils.error("Util", "httpGet: " + e.getMessage());
			return null;
		} finally {
			// Runs on every exit path, including the early null returns and the exception branch.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
