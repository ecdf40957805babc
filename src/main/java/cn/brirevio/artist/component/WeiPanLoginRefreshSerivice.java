/*
 * Runs a self-reposting timer. Each tick reads the stored refresh token and requests a new token
 * pair, then either saves the pair or clears the login and stops the service.
 */
package cn.brirevio.artist.component;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.weipan.TokenData;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanLoginRefreshRequest;
import cn.brirevio.artist.utils.SharePrefUtils;

/**
 * 微盘token自动刷新：登录后启动，每隔一段时间用refresh_token换取新的一对token。
 */
public class WeiPanLoginRefreshSerivice extends Service {

	/** 刷新间隔，短于服务端access_token的有效期 */
	public static final long REFRESH_INTERVAL = 30 * 60 * 1000;

	/**
	 * The no-argument Handler binds to the thread that creates the service, so refresh runs on
	 * that thread.
	 */
	private Handler handler = new Handler();

	private Runnable refresh = new Runnable() {
		@Override
		public void run() {
			refreshToken();
			// Reposting after every run keeps one chain going, every 1,800,000 ms (30 minutes),
			// until removeCallbacks runs or the service is destroyed.
			handler.postDelayed(this, REFRESH_INTERVAL);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 每次（重新）登录都从头计时
		handler.removeCallbacks(refresh);
		// The first refresh comes one interval after start, not immediately. START_STICKY lets the
		// system restart the service, and the intent, which is unused here, may then be null.
		handler.postDelayed(refresh, REFRESH_INTERVAL);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(refresh);
		super.onDestroy();
	}

	private void refreshToken() {
		String refresh_token = SharePrefUtils.getString(this, SharePrefConfig.SP_WEIPAN_INFO,
				SharePrefConfig.WeiPanInfoKey.REFRESH_TOKEN);
		// With no stored refresh token there is nothing to renew. run still reposts afterwards,
		// and onDestroy removes that pending tick.
		if (TextUtils.isEmpty(refresh_token)) {
			stopSelf();
			return;
		}
		WeiPanLoginRefreshRequest request = new WeiPanLoginRefreshRequest(this, refresh_token);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				TokenData mTokenData = (TokenData) response;
				if (mTokenData == null) {
					return;
				}
				if (!TextUtils.isEmpty(mTokenData.getAccess_token())) {
					SharePrefConfig.saveWeiPanInfo(WeiPanLoginRefreshSerivice.this,
							mTokenData.getAccess_token(), mTokenData.getRefresh_token());
				} else {
					// 刷新被拒：登录超时，等用户重新输入密码
					SharePrefConfig.saveWeiPanInfo(WeiPanLoginRefreshSerivice.this, "");
					stopSelf();
				}
			}

			// A failed request changes nothing; the next tick simply tries again.
			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}
}
