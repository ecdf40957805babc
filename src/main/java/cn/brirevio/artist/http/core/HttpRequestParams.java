/*
 * Collects string key-value pairs and turns them into Apache NameValuePair lists for a form body
 * or for headers, or appends them to a URL as a URL-encoded query string.
 */
package cn.brirevio.artist.http.core;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数/请求头，按加入顺序保存，同名后者覆盖前者
 */
public class HttpRequestParams {

	private static final String ENCODING = "UTF-8";

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void param(String key, Object val) {
		// String.valueOf turns a null argument into the text "null" and an int 5 into the text
		// "5".
		params.put(key, String.valueOf(val));
	}

	public void stringParam(String key, String val) {
		// Stores the value as given, including null.
		params.put(key, val);
	}

	public List<NameValuePair> toURLParametersArray() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		return list;
	}

	public List<NameValuePair> toHeaderParametersArray() {
		// Headers reuse the same pairs, and each call builds a fresh list.
		return toURLParametersArray();
	}

	public String getUrlWithQueryString(String url) {
		if (url == null || params.isEmpty()) {
			return url;
		}
		String query = URLEncodedUtils.format(toURLParametersArray(), ENCODING);
		return url + (url.contains("?") ? "&" : "?") + query;
	}
}
