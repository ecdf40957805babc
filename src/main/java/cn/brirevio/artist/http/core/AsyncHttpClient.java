/*
 * Builds one Apache HttpClient over a pooled connection manager, plus one synchronized
 * HttpContext. Both are exposed as final fields, so every request can share the same client and
 * context.
 */
package cn.brirevio.artist.http.core;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * 所有请求共用的httpClient和httpContext
 */
public class AsyncHttpClient {

	private static final int TIMEOUT = 15 * 1000;

	public final DefaultHttpClient httpClient;
	public final HttpContext httpContext;

	public AsyncHttpClient() {
		// 线程池中并发请求，需要可共享的连接管理器
		PoolingClientConnectionManager cm = new PoolingClientConnectionManager();
		// Allows at most 20 open connections overall and 10 to any single route; further requests
		// wait until a connection is free.
		cm.setMaxTotal(20);
		cm.setDefaultMaxPerRoute(10);
		httpClient = new DefaultHttpClient(cm);
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIMEOUT);
		// SyncBasicHttpContext synchronizes access to its attributes, so concurrent requests can
		// share the context.
		httpContext = new SyncBasicHttpContext(new BasicHttpContext());
	}
}
