/*
 * Runs one HTTP request through Apache HttpClient, with its setup and callbacks split between a
 * handler thread and a pool thread. action or actionDelayed posts a launch message to a Handler
 * bound to the thread that built the request; there initParamOnLaunch runs and the request is
 * submitted to AsyncHttpThreadPool. On the pool thread run calls initParamOnThread, builds a GET,
 * POST or PUT from url, params, entity, jsonData and headers, executes it, buffers the response
 * and calls onPreProcess. Success or failure is posted back as a message, so onSuccess and onFail
 * run on the handler's thread. The canceled flag is read and written under the object's lock, is
 * checked at each hand-off, and silences callbacks once set.
 */
package cn.brirevio.artist.http.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.brirevio.artist.utils.LogoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.ByteArrayBuffer;

/**
 * Subclasses supply the five abstract hooks. One instance holds both the request setup and the
 * response state, so reset must run before it is reused for another url.
 */
public abstract class AsyncHttpRequest implements Runnable {

	/**
	 * Chunk size for reading the response stream, and the initial buffer size when the response
	 * gives no positive Content-Length.
	 */
	protected static final int BUFFER_SIZE = 4096;
	public static final String LOG_TAG = "AsyncHttpRequest";

	/**
	 * Values for method. set_get, set_post and set_put select them, and run builds HttpGet,
	 * HttpPost or HttpPut accordingly.
	 */
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;
	public static final int METHOD_PUT = 2;

	/**
	 * Message what codes handled by RequestHandler: launch leads to onRequestLaunch, success to
	 * onSuccess and fail to onFail.
	 */
	private static final int REQUEST_LAUNCH = 0x0;
	private static final int REQUEST_SUCCESS = 0x1;
	private static final int REQUEST_FAIL = 0x2;

	// 调试/运行期，异常时/请求错误的输出信息前缀，每个组件最好有一个独立的字符串，以区分输出错误的来源
	protected String logName = LOG_TAG;
	// 提供给子类访问context
	protected Context ctx;

	/** ENCODING used for URL and Strings encoding, 如UrlEncodedFormEntity的构造 */
	private String ENCODING = HTTP.UTF_8;

	/** http 请求方法 */
	private int method = METHOD_GET;

	/** ENTITY */
	private String url = null; // aka URI
	/**
	 * Request body for POST and PUT. When it is null, params are form-encoded into it at run time
	 * instead.
	 */
	private HttpEntity entity = null;
	/**
	 * Key-value parameters. They are sent in the query string for GET, and as a form body for POST
	 * or PUT when no entity is set.
	 */
	private HttpRequestParams params = null;
	/**
	 * Applied last in run, replacing any header of the same name already on the request.
	 */
	private HttpRequestParams headers = null;
	/**
	 * Body for PUT only. When non-empty it takes precedence over entity and params.
	 */
	private String jsonData;
	/**
	 * Taken from the AsyncHttpClient passed in, so its settings are shared with other requests
	 * built from that client.
	 */
	private final DefaultHttpClient httpClient;
	// aka URI request
	private HttpUriRequest uriRequest = null;

	private final HttpContext httpContext;
	// Response Data
	private Header[] responseHeaders = null;
	/**
	 * Filled by makeRequest from the response. These keep their reset values when the request
	 * fails before a response arrives.
	 */
	private byte[] responseBody = null;
	private int responseCode = 0;
	/**
	 * Set only for status codes above 500; otherwise it stays empty.
	 */
	private String reasonPhrase = "";

	private int executionCount = 0;

	// 消息处理器，处理发起请求和接收响应的消息
	private RequestHandler handler;
	// 是否取消请求
	private boolean canceled = false;

	/**
	 * 请求对象
	 * <p>
	 * 使用AsyncHttpThreadPool线程池处理http请求
	 * 
	 * @param context
	 *            上下文对象，比如Activity等
	 * @param httpclient
	 *            提供httpClient和httpContext的AsyncHttpClient对象
	 * @param logName
	 *            输出信息前缀
	 */
	public AsyncHttpRequest(Context context, AsyncHttpClient httpclient,
			String logName) {
		// Both are required: ctx is exposed to subclasses, and the client supplies the shared
		// httpClient and httpContext.
		if (context == null || httpclient == null) {
			throw new RuntimeException();
		}
		this.ctx = context;
		this.httpClient = httpclient.httpClient;
		// Same proxy as HttpURLConnection: the http.proxyHost/http.proxyPort system properties.
		if (System.getProperty("http.proxyHost") != null) {
			// This sets the proxy on the shared client's params, so it applies to every request
			// using the same AsyncHttpClient. The port defaults to 80 when http.proxyPort is
			// absent.
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80)));
		}
		// Each request gets its own context over the shared one: requests run on several threads at once.
		this.httpContext = new BasicHttpContext(httpclient.httpContext);
		if (logName != null) {
			// For example, a logName of " feed " becomes "yc=ash-feed-". A null logName keeps
			// LOG_TAG.
			this.logName = "yc=ash-" + logName.trim() + "-";
		}

		// Handler's no-argument constructor binds to the Looper of the constructing thread, so the
		// request must be built on a thread that has one. Every callback except onPreProcess and
		// initParamOnThread runs on that thread.
		handler = new RequestHandler();
	}

	/**
	 * 重置请求，允许该请求继续执行对其他url进行请求
	 */
	protected void reset() {
		// entity
		method = METHOD_GET;
		url = null;
		entity = null;
		params = null;
		headers = null;
		uriRequest = null;
		// response
		responseHeaders = null;
		responseBody = null;
		responseCode = 0;
		reasonPhrase = "";

		executionCount = 0;

		// 设置成false
		set_get_canceled(false, true);
	}

	public void set_get(String url) {
		// A blank or null url is ignored, leaving the previous url and method in place. A url with
		// surrounding spaces is stored trimmed.
		if (url != null && url.trim().length() > 0) {
			this.url = url.trim();
			this.method = METHOD_GET;
		}
	}

	public void set_post(String url) {
		if (url != null && url.trim().length() > 0) {
			this.url = url.trim();
			this.method = METHOD_POST;
		}
	}

	public void set_put(String url) {
		if (url != null && url.trim().length() > 0) {
			this.url = url.trim();
			this.method = METHOD_PUT;
		}
	}

	public Context getContext() {
		return this.ctx;
	}

	/**
	 * 设置http请求编码。
	 * <p>
	 * 该编码在UrlEncodedFormEntity、StringEntity的构造和响应字符串的解码中使用。默认为HTTP.UTF_8
	 * 
	 * @param code
	 *            http请求编码。
	 */
	public void set_ENCODING(String code) {
		// Null or empty codes are ignored, so ENCODING always holds a name.
		if (code != null && code.length() > 0) {
			this.ENCODING = code;
		}
	}

	public String LogName() {
		return this.logName;
	}

	/** 添加一组kv 参数，同步方法 */
	public synchronized void add_param(String key, Object val) {
		// Null values and empty keys are dropped silently. params is created only on first use, so
		// getUrlWithQueryString returns the bare url when nothing was added.
		if (key == null || key.length() == 0 || val == null) {
			return;
		}
		if (params == null) {
			params = new HttpRequestParams();
		}
		params.param(key, val);
	}

	/**
	 * 添加一组kv header，同步方法
	 * 
	 * @param key
	 * @param val
	 *            String
	 */
	public synchronized void add_head(String key, String val) {
		// Empty values are rejected here as well, unlike in add_param.
		if (key == null || key.length() == 0 || val == null
				|| val.length() == 0) {
			return;
		}
		if (headers == null) {
			headers = new HttpRequestParams();
		}
		headers.stringParam(key, val);
	}

	/**
	 * 使用该方法设置HttpEntity，并设置Content-Type
	 * <p>
	 * 设置成"application/octet-stream"，body具体类型用户指定
	 * 
	 * @param entity
	 */
	public void set_entity(HttpEntity entity) {
		if (entity != null) {
			this.entity = entity;
			// This goes through add_head, so the header is applied in run after the request is
			// built and replaces any Content-Type already on it.
			add_head(HTTP.CONTENT_TYPE, "application/octet-stream");
		}
	}

	/**
	 * 使用该方法设置HttpEntity，并设置指定的Content-Type
	 * <p>
	 * content_type为空时设置成"application/octet-stream"
	 * 
	 * @param entity
	 * @param content_type
	 *            Content-Type值
	 */
	public void set_entity(HttpEntity entity, String content_type) {
		if (entity != null) {
			this.entity = entity;
			if (content_type != null && content_type.length() > 0) {
				add_head(HTTP.CONTENT_TYPE, content_type);
			} else {
				add_head(HTTP.CONTENT_TYPE, "application/octet-stream");
			}
		}
	}

	/**
	 * Single synchronized accessor for canceled. With is_set true it writes to_end and then
	 * returns it; with false it only reads. This lets the pool thread and the handler thread see
	 * each other's writes.
	 */
	private synchronized boolean set_get_canceled(boolean to_end, boolean is_set) {
		if (is_set) {
			canceled = to_end;
		}
		return canceled;
	}

	/**
	 * 判断线程是否被cancel，子类在发送消息时可以调用此方法，避免在请求结束后仍然在去操作某个对象
	 * 
	 * @return canceled
	 */
	public boolean isCancelled() {
		return set_get_canceled(false, false);
	}

	/**
	 * 将请求标记为取消。线程是否cancel成功不是关注点
	 * 
	 * @return canceled
	 */
	public boolean set_cancel() {
		// Only sets the flag. An execute already in progress keeps running, but makeRequest then
		// consumes its response and posts nothing, and onSuccess and onFail are skipped.
		return set_get_canceled(true, true);
	}

	/**
	 * Returns the response of the HTTP Request as byte array
	 * 
	 * @return byte array of response or null if fails
	 */
	public byte[] getResponseBody() {
		// Null until a response with an entity has been read, and again after reset.
		return this.responseBody;
	}

	/**
	 * Returns the response of the HTTP Request as String, decoded with ENCODING
	 * 
	 * @return String of response or null if fails
	 */
	public String getResponseString() {
		// Decodes with the current ENCODING. An unsupported encoding is logged and yields null,
		// the same result as having no body.
		if (this.responseBody != null) {
			try {
				return new String(this.responseBody, this.ENCODING);
			} catch (UnsupportedEncodingException e) {
				LogoUtils
						.out(logName
								+ "-getResponseString: Fail to encoding response into string. @"
								+ toString() + " err: " + e.toString());
				Log.e(LOG_TAG, "Encoding response into string failed", e);
			}
		}
		return null;
	}

	/** Returns the response headers of the HTTP request */
	public Header[] getResponseHeaders() {
		return this.responseHeaders;
	}

	/** Returns the response code of the HTTP request */
	public int getResponseCode() {
		return this.responseCode;
	}

	/** Returns the reason phrase of the HTTP request */
	public String getReasonPhrase() {
		return this.reasonPhrase;
	}

	/**
	 * 在线程池中执行：初始化参数，生成uriRequest对象并发送请求
	 */
	public void run() {
		// A request cancelled before the pool thread picks it up ends here without any message, so
		// neither onSuccess nor onFail runs.
		if (isCancelled()) {
			return;
		}
		// 地址太重要，必须判断存在
		if (this.url == null || this.url.length() == 0) {
			LogoUtils.error("", this.logName + "-run: no url @" + toString());
			sendMessageToHandler(REQUEST_FAIL);
			return;
		}
		// 子线程中执行子类的某些初始化：如子类构造url参数、header参数等，若出错，视请求不可达
		try {
			initParamOnThread();
		} catch (Exception e) {
			LogoUtils
					.out(logName
							+ "-initParamOnThread: function fail @"
							+ toString() + " err: " + e.toString());
			Log.e(LOG_TAG, "initParamOnThread Fail. ", e);
			sendMessageToHandler(REQUEST_FAIL);
			return;
		}
		// 此时若在子类中调用add_head ...之类,则子类的参数还是可以加入http request的
		try {// 构造 http request
			// GET puts params into the query string and sends no body, even if entity is set.
			if (this.method == METHOD_GET) {
				this.uriRequest = new HttpGet(getUrlWithQueryString());
			} else if (this.method == METHOD_POST) {
				if (entity == null && params != null) { // entity 和 params
														// 只构造一个，前者优先
					entity = new UrlEncodedFormEntity(
							params.toURLParametersArray(), this.ENCODING);
				}

				// With neither entity nor params, the POST is sent without a body.
				this.uriRequest = addEntityToRequestBase(new HttpPost(url),
						entity);
			} else if (this.method == METHOD_PUT) {
				
				// jsonData is sent as a text body encoded with ENCODING. Any Content-Type for it
				// comes only from add_head.
				if (jsonData != null && !TextUtils.isEmpty(jsonData.toString())) {
					HttpPut request = new HttpPut(url);
					StringEntity se = new StringEntity(
							jsonData, ENCODING);
					request.setEntity(se);
					this.uriRequest = request;
				} else {
					if (entity == null && params != null) { // entity 和 params
															// 只构造一个，前者优先
						entity = new UrlEncodedFormEntity(
								params.toURLParametersArray(), this.ENCODING);
					}

					this.uriRequest = addEntityToRequestBase(new HttpPut(url),
							entity);
				}
			}
			// 设置请求头，覆盖已有的同名header
			if (this.headers != null) {
				// Headers are applied after the body is set, so a Content-Type from set_entity or
				// add_head ends up on the request. For each name, the first existing header is
				// removed before setHeader.
				List<NameValuePair> pairs = this.headers
						.toHeaderParametersArray();
				for (int i = 0; i < pairs.size(); i++) {
					NameValuePair pair = pairs.get(i);
					if (this.uriRequest.containsHeader(pair.getName())) {
						Header overwritten = this.uriRequest.getFirstHeader(pair
								.getName());
						this.uriRequest.removeHeader(overwritten);
					}
					this.uriRequest.setHeader(pair.getName(), pair.getValue());
				}
			}
		} catch (Exception e) {
			// Any failure while building, such as an unsupported ENCODING for the form body or a
			// url HttpGet cannot parse, fails the request without sending it.
			LogoUtils.out(logName + "-run: init uriRequest fail @" + toString()
					+ " err: " + e.toString());
			Log.e(LOG_TAG, "init uriRequest Fail. ", e);
			// 构造请求出错
			sendMessageToHandler(REQUEST_FAIL);
			return;
		}

		try {
			makeRequest();
		} catch (Exception e) {
			LogoUtils.out(logName + "-makeRequestWithRetries: Fail @"
					+ toString() + " err: " + e.toString());
			Log.w(LOG_TAG, "makeRequestWithRetries fail. ", e);
			// Errors after cancel post nothing, so onFail is not called for a cancelled request.
			if (!isCancelled()) {
				Log.e(LOG_TAG, "init uriRequest Fail. 1", e);
				sendMessageToHandler(REQUEST_FAIL);
			}
		}
	}

	private void makeRequest() throws IOException {
		if (!isCancelled()) {
			// A url without a scheme is rejected before execution. The MalformedURLException
			// reaches run's catch and becomes a fail message.
			if (this.uriRequest.getURI().getScheme() == null) {
				// bad final URI error
				throw new MalformedURLException("No valid URI scheme was provided");
			}

			long startTime = System.currentTimeMillis();
			HttpResponse response = this.httpClient.execute(this.uriRequest,
					this.httpContext);
			long elapsedTime = System.currentTimeMillis() - startTime;
			// If the request was cancelled or the thread interrupted during execute, the unread
			// body is consumed so the connection can be released.
			if (isCancelled() || Thread.currentThread().isInterrupted()) {
				HttpEntity unread = response.getEntity();
				if (unread != null) {
					unread.consumeContent();
				}
			}
			if (!isCancelled()) {
				// Interrupted but not cancelled counts as a failure; a cancelled request ends
				// silently.
				if (Thread.currentThread().isInterrupted()) {
					Log.e(LOG_TAG, "init uriRequest Fail.2 ");
					sendMessageToHandler(REQUEST_FAIL);
				} else { // processing
					StatusLine status = response.getStatusLine();
					responseHeaders = response.getAllHeaders();
					// The body is read in full on the pool thread before the status is examined,
					// so a failing response is still available through getResponseBody.
					responseBody = getResponseData(response.getEntity());
					responseCode = status.getStatusCode();
					// Only codes above 500 are treated as failure. A 503 posts a fail message,
					// while a 404 or a 500 still goes through onPreProcess and can succeed.
					if (responseCode > 500) {
						// Server error
						reasonPhrase = status.getReasonPhrase();
						Log.e(LOG_TAG, "init uriRequest Fail. 3");
						sendMessageToHandler(REQUEST_FAIL);
					} else {
						// onPreProcess runs on the pool thread. If it throws, onRequestPreProcess
						// has already posted the fail message, so success is posted only when it
						// returns normally.
						if (onRequestPreProcess()) {
							// 成功
							sendMessageToHandler(REQUEST_SUCCESS);
						}
					}
				}
			}
		}
	}

	private void makeRequestWithRetries() throws IOException {
		// 程序异常时，不捕获，由上一级捕获
		boolean retry = true;
		IOException cause = null;
		HttpRequestRetryHandler retryHandler = this.httpClient
				.getHttpRequestRetryHandler();
		try {
			while (retry) {
				try {
					makeRequest();
					return;
				} catch (UnknownHostException e) {
					cause = new IOException("UnknownHostException exception: "
							+ e.getMessage());
					if (this.executionCount > 0
							&& retryHandler.retryRequest(cause,
									++executionCount, this.httpContext)) {
						retry = true;
					} else {
						retry = false;
					}
				} catch (NullPointerException e) {
					cause = new IOException("NPE in HttpClient: "
							+ e.getMessage());
					retry = retryHandler.retryRequest(cause, ++executionCount,
							this.httpContext);
				} catch (IOException e) {
					if (isCancelled()) {
						return;
					}
					cause = e;
					retry = retryHandler.retryRequest(cause, ++executionCount,
							this.httpContext);
				}
				if (retry) {
					LogoUtils.out(logName
							+ "-makeRequestWithRetries: to retry "
							+ executionCount + " @" + toString() + "  err: "
							+ cause.toString());
				}
			}
		} catch (Exception e) {
			LogoUtils.out(logName
					+ "-makeRequestWithRetries: Unhandled exception @"
					+ toString() + " origin cause: " + e.toString());
			Log.e(LOG_TAG, "Unhandled exception origin cause", e);
			cause = new IOException("Unhandled exception: " + e.getMessage());
		}
		throw cause;
	}

	/** 发起请求，异步方法，发出后立刻返回 */
	public void action() {
		// A cancelled request is never launched. Otherwise the launch message is handled later
		// from the handler's queue, where initParamOnLaunch runs.
		if (isCancelled()) {
			return;
		}
		sendMessageToHandler(REQUEST_LAUNCH);
	}

	/** 经过一段时间后发起请求，异步方法，发出后立刻返回 */
	public void actionDelayed(long time) {
		if (isCancelled()) {
			return;
		}
		// time is a delay in milliseconds, as used by Handler.sendMessageDelayed. If the request
		// is cancelled before the delay elapses, onRequestLaunch returns without launching.
		sendMessageToHandler(REQUEST_LAUNCH, time);
	}

	private void onRequestLaunch() {
		// 子类初始化可能抛出异常，catch后不继续请求流程执行
		try {
			if (isCancelled()) {
				return;
			}
			// A false return or an exception fails the request through onRequestFail directly,
			// because this code already runs on the handler thread.
			if (!initParamOnLaunch()) {
				onRequestFail();
				return;
			}
		} catch (Exception e) {
			LogoUtils.out(this.logName + "-onRequestLaunch: function fail @"
					+ toString() + " err: " + e.toString());
			Log.e(LOG_TAG, "onRequestLaunch Fail. ", e);
			onRequestFail();
			return;
		}
		// Checked again because the subclass hook can cancel the request.
		if (isCancelled()) {
			return;
		}

		// 可以发起请求
		if (!AsyncHttpThreadPool.submit(this)) {
			// submit returns false when the job is null or the pool throws, and the request then
			// fails on this thread.
			LogoUtils.error("", this.logName
					+ "-onRequestLaunch: Cannot launch request! @" + toString());
			onRequestFail();
		}
	}

	/**
	 * 收到响应后在请求线程中调用onPreProcess，出错时发送失败消息
	 * 
	 * @return 是否正常完成标志
	 */
	private boolean onRequestPreProcess() {
		// Returns false after posting the fail message itself, so makeRequest must not also post
		// success.
		boolean normal = true;
		try {
			onPreProcess();
		} catch (Exception e) {
			LogoUtils.out(this.logName
					+ "-onRequestPreProcess: function fail @" + toString()
					+ " err: " + e.toString());
			Log.e(LOG_TAG, "onRequestPreProcess Fail. ", e);
			sendMessageToHandler(REQUEST_FAIL);
			normal = false;
		}
		return normal;
	}

	private void onRequestSuccess() {
		try {
			// If the request is cancelled between the pool posting success and this message being
			// handled, onSuccess is suppressed. Exceptions from onSuccess and onFail are only
			// logged and never reach the Looper.
			if (!isCancelled()) {
				onSuccess();
			}
		} catch (Exception e) {
			LogoUtils.out(this.logName + "-onRequestSuccess: function fail @"
					+ toString() + " err: " + e.toString());
			Log.e(LOG_TAG, "onRequestSuccess Fail. ", e);
		}
	}

	private void onRequestFail() {
		try {
			if (!isCancelled()) {
				onFail();
			}
		} catch (Exception e) {
			LogoUtils.out(this.logName + "-onRequestFail: function fail @"
					+ toString() + " err: " + e.toString());
			Log.e(LOG_TAG, "onRequestFail Fail. ", e);
		}
	}

	private void sendMessageToHandler(int succ_or_fail) {
		if (handler != null) {
			// Message.obtain takes a pooled Message and carries this request in obj, which is how
			// the static RequestHandler finds it.
			Message msg = Message.obtain(handler, succ_or_fail, this);
			handler.sendMessage(msg);
		}
	}

	private void sendMessageToHandler(int succ_or_fail, long delay) {
		if (handler != null) {
			Message msg = Message.obtain(handler, succ_or_fail, this);
			handler.sendMessageDelayed(msg, delay);
		}
	}

	/**
	 * Reads data from InputStream of response
	 * 
	 * @param entity
	 *            HttpEntity, may be null
	 * @return byte array of response
	 * @throws IOException
	 *             if any kind of error occurs
	 */
	private byte[] getResponseData(HttpEntity entity) throws IOException {
		byte[] responseBody = null;
		if (entity != null) {
			InputStream instream = entity.getContent();
			if (instream != null) {
				long contentLength = entity.getContentLength();
				// A Content-Length of -1 means the length is unknown. A value above
				// Integer.MAX_VALUE cannot fit in a byte array, so it is rejected before reading.
				if (contentLength > Integer.MAX_VALUE) {
					throw new IllegalArgumentException(
							"HTTP entity too large to be buffered in memory");
				}
				try {
					// For example, a Content-Length of 10000 presizes the buffer to 10000 bytes,
					// which is then filled in chunks of 4096, 4096 and 1808. An unknown length
					// starts at 4096, and the buffer grows as needed.
					int buffersize = contentLength > 0 ? (int) contentLength
							: BUFFER_SIZE;
					ByteArrayBuffer buffer = new ByteArrayBuffer(buffersize);
					try {
						byte[] tmp = new byte[BUFFER_SIZE];
						int l;
						// An interrupt stops the reading early, and the bytes read so far are
						// returned.
						while ((l = instream.read(tmp)) != -1
								&& !Thread.currentThread().isInterrupted()) {
							buffer.append(tmp, 0, l);
						}
					} finally {
						// The stream is closed and the wrapped entity consumed even when reading
						// throws.
						silentCloseInputStream(instream);
						endEntityViaReflection(entity);
					}
					responseBody = buffer.toByteArray();
				} catch (OutOfMemoryError e) {
					// Running out of memory is turned into an IOException, which run reports as a
					// failed request.
					System.gc();
					throw new IOException(
							"File too large to fit into available memory");
				}
			}
		}
		return responseBody;
	}

	/**
	 * add entity to http request
	 * 
	 * @param requestBase
	 * @param ent
	 *            为null时不设置
	 * @return HttpEntityEnclosingRequestBase
	 */
	private HttpEntityEnclosingRequestBase addEntityToRequestBase(
			HttpEntityEnclosingRequestBase requestBase, HttpEntity ent) {
		if (ent != null) {
			requestBase.setEntity(ent);
		}

		return requestBase;
	}

	/** Returns complete url */
	public String getUrlWithQueryString() {
		// Only GET uses this. POST and PUT send to url directly and put params in the body.
		return this.params != null ? this.params.getUrlWithQueryString(this.url)
				: this.url;
	}

	/** Returns url */
	public String getUrl() {
		return this.url;
	}

	/** Closes the input stream */
	private void silentCloseInputStream(InputStream is) {
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			LogoUtils
					.out(logName
							+ "-silentCloseInputStream: Cannot close input stream. "
							+ " @" + toString() + " err: " + e.toString());
			Log.w(LOG_TAG, "Cannot close output stream", e);
		}
	}

	/**
	 * Uses Java Reflection to access the <code>wrappedEntity</code> field of
	 * a passed HttpEntityWrapper and calls <code>consumeContent</code> on it.
	 * 
	 * @param entity
	 *            get <code>wrappedEntity</code> from this HttpEntity
	 */
	private void endEntityViaReflection(HttpEntity entity) {
		if (entity instanceof HttpEntityWrapper) {
			try {
				Field f = null;
				// get wrappedEntity field of HttpEntityWrapper class
				Field[] fields = HttpEntityWrapper.class.getDeclaredFields();
				// Finds the wrappedEntity field by name among HttpEntityWrapper's declared fields.
				// If the field is absent nothing is done, and any reflection failure is only
				// logged.
				for (Field ff : fields) {
					if (ff.getName().equals("wrappedEntity")) {
						f = ff;
						break;
					}
				}
				if (f != null) {
					f.setAccessible(true);
					HttpEntity wrapped = (HttpEntity) f.get(entity);
					if (wrapped != null) {
						wrapped.consumeContent();
					}
				}
			} catch (Throwable t) {
				LogoUtils
						.out(logName
								+ "-endEntityViaReflection: Fail to wrappedEntity consume. "
								+ " @" + toString() + " err: " + t.toString());
				Log.e(LOG_TAG, "wrappedEntity consume", t);
			}
		}
	}

	/** 子类在发起请求的线程中的初始化，返回false时请求失败 */
	protected abstract boolean initParamOnLaunch();

	/**
	 * 子类初始化工作，如子类构造url参数、header参数等
	 * <p>
	 * 发生在子线程，在uriRequest组装前；抛出异常时请求失败
	 */
	protected abstract void initParamOnThread();

	/** 收到成功的响应消息 */
	protected abstract void onSuccess();

	/**
	 * 收到响应后的处理，在请求线程中执行
	 * <p>
	 * 一般用于解释返回数据；抛出异常时请求失败
	 */
	protected abstract void onPreProcess();

	/** 收到失败的响应消息 */
	protected abstract void onFail();

	public String getJsonData() {
		return jsonData;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	/** 消息处理器，接收AsyncHttpRequest发来的消息 */
	private static class RequestHandler extends Handler {

		public void handleMessage(Message message) {
			// Messages without an AsyncHttpRequest in obj are ignored. The class is static and
			// holds no request, so each message brings its own.
			if (message.obj == null || !(message.obj instanceof AsyncHttpRequest)) {
				// error should not happen
				return;
			}

			AsyncHttpRequest req = (AsyncHttpRequest) message.obj;
			switch (message.what) {
			case REQUEST_LAUNCH:
				req.onRequestLaunch();
				break;
			case REQUEST_SUCCESS:
				req.onRequestSuccess();
				break;
			case REQUEST_FAIL:
				req.onRequestFail();
				break;
			}
		}
	}
}
