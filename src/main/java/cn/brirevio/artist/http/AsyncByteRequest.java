/*
 * Fetches a raw byte response and retries failures: onPreProcess keeps the body bytes, onSuccess
 * treats a missing body as failure, and onFail schedules up to two delayed retries before calling
 * the listener's onRequestError. Subclasses put success handling in onStringRequestSuccess.
 */
package cn.brirevio.artist.http;

import android.content.Context;
import android.os.Handler;

import cn.brirevio.artist.config.SystemContext;
import cn.brirevio.artist.http.core.AsyncHttpRequest;
import cn.brirevio.artist.utils.NetworkUtils;

/**
 * @类说明 当返回结果非json串(图片等)时，可用该接口。
 * 
 */
public class AsyncByteRequest extends AsyncHttpRequest {
	protected OnByteRequestListener responseListener;
	protected byte[] responseResult = null;
	private int redoCount = 0; // 用以标识请求失败次数，达到3次不再补发

	@Override
	protected boolean initParamOnLaunch() {
		return true;
	}

	@Override
	protected void initParamOnThread() {
	}

	public AsyncByteRequest(Context ctx, String logName) {
		super(ctx, SystemContext.httpClient, logName);
	}

	@Override
	protected void onPreProcess() {
		responseResult = getResponseBody();
	}

	@Override
	protected void onSuccess() {
		// 请求连接成功
		if (getResponseBody() != null) {
			onStringRequestSuccess();
		} else {
			onFail();
		}
	}

	@Override
	protected void onFail() {
		if (!isCancelled()) {
			redoCount++;
			// Failures 1 and 2 retry after 1000 ms; failure 3 gives up, so three attempts in all.
			// A cancelled request gives up at once.
			if (redoCount < 3) {
				redoRequest(1000);
			} else {
				onRedoFail();
			}
		} else {
			onRedoFail();
		}
	}

	public void onStringRequestSuccess() {

	}

	public void onRedoFail() {
		if (responseListener != null) {
			responseListener.onRequestError();
		}
	}

	protected void redoRequest(long delayTime) {
		if (NetworkUtils.isNetworkAvailable(ctx) && ctx != null) {
			// Runs on the main looper after the delay and checks the network again; reset comes
			// before action so the resend starts afresh.
			new Handler(ctx.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					if (NetworkUtils.isNetworkAvailable(ctx)) {
						reset();
						action();
					} else {
						onRedoFail();
					}
				}
			}, delayTime);
		} else {
			onRedoFail();
		}
	}

	/**
	 * 功能：设置请求请求回调
	 * 
	 * @param requestListener
	 */
	public void setByteRequestListener(OnByteRequestListener requestListener) {
		this.responseListener = requestListener;
	}

	/**
	 * 功能：请求回调接口
	 * 
	 */
	public interface OnByteRequestListener {
		public void onRequestSuccess(Object result);

		public void onRequestError();
	}

}
