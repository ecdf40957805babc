/*
 * Runs an HTTP request whose body is read as a string, with a retry flow: a missing body counts as
 * failure, onFail retries after 1000 ms while redoCount stays under 3, then calls the listener's
 * onRequestError. Subclasses handle success in onStringRequestSuccess using responseResult kept in
 * onPreProcess, and can turn it into objects with the Gson-based processResponseStr helpers.
 */
package cn.brirevio.artist.http;

import android.content.Context;
import android.os.Handler;

import cn.brirevio.artist.config.SystemContext;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.core.AsyncHttpRequest;
import cn.brirevio.artist.utils.LogoUtils;
import cn.brirevio.artist.utils.NetworkUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * @类说明 当返回结果为json串形式时，可用该接口。
 * 
 */
public class AsyncStringRequest extends AsyncHttpRequest {

	protected OnRequestListener responseListener;
	protected String responseResult = null;
	private int redoCount = 0; // 用以标识请求失败次数，达到3次不再补发

	@Override
	protected boolean initParamOnLaunch() {
		return true;
	}

	@Override
	protected void initParamOnThread() {
	}

	public AsyncStringRequest(Context ctx, String logName) {
		super(ctx, SystemContext.httpClient, logName);
	}

	@Override
	protected void onPreProcess() {
		responseResult = getResponseString();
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
			// Counts 1 and 2 retry, count 3 stops, so at most three attempts.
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
			// The network is checked again when the delayed task runs, and reset precedes action
			// so the resend starts afresh.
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
	public void setRequestListener(OnRequestListener requestListener) {
		this.responseListener = requestListener;
	}
	
	/**
	 * 功能：请求回调接口
	 * 
	 */
	public interface OnRequestListener {
		public void onRequestSuccess(Object result);
		public void onRequestError();
	}
	

	/**
	 * 功能：处理json串进行结果数据的实体类生成。
	 * @param respJsonStr
	 * @param respObjCls 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> T processResponseStr(String respJsonStr, Class<T> respObjCls){
		// Null or empty input returns null, and a Gson exception is logged and returns null. A
		// null class, or one whose name equals "String" ignoring case, parses into BaseApiResponse
		// instead.
		Object respObj = null;
		if(respJsonStr!=null&&!"".equals(respJsonStr)){
			try{
				if(respObjCls==null||respObjCls.getName().equalsIgnoreCase("String")){
					BaseApiResponse resp = new Gson().fromJson(respJsonStr,BaseApiResponse.class);
					respObj=resp;
				}else{
					respObj = new Gson().fromJson(respJsonStr,respObjCls);
				}
			}catch(Exception e){
				LogoUtils.error("processResponseStr",e.getMessage());
			}
		}
		
		return (T) respObj;
	}
	
	/**
	 * Takes a reflection Type so generic targets such as a typed list can be parsed; null, empty
	 * and error handling match the Class form.
	 */
	protected Object processResponseStr(String respJsonStr, Type respObjType){
		Object respObj = null;
		if(respJsonStr!=null&&!"".equals(respJsonStr)){
			try{
				 respObj = new Gson().fromJson(respJsonStr,respObjType);
			}catch(Exception e){
				LogoUtils.error("processResponseStr",e.getMessage());
			}
		}
		
		return respObj;
	}
	
}
