/*
 * Process-wide singleton holding the shared http client and an ORMLite DatabaseHelper obtained
 * through OpenHelperManager's reference count.
 */
package cn.brirevio.artist.config;

import android.content.Context;

import cn.brirevio.artist.db.DatabaseHelper;
import cn.brirevio.artist.http.core.AsyncHttpClient;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * 全局的http客户端和数据库入口；openDB/closeDB须成对调用
 */
public class SystemContext {

	public static final AsyncHttpClient httpClient = new AsyncHttpClient();

	private static SystemContext instance;

	private final Context context;
	private DatabaseHelper databaseHelper;

	private SystemContext(Context context) {
		// Keeping the application context means the singleton never holds an Activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized SystemContext getInstance(Context context) {
		if (instance == null) {
			instance = new SystemContext(context);
		}
		return instance;
	}

	/** 取得数据库(引用计数加一) */
	public synchronized void openDB() {
		databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
	}

	/** 释放数据库(引用计数减一，为零时关闭) */
	public synchronized void closeDB() {
		if (databaseHelper != null) {
			// databaseHelper is not cleared here, so once the count reaches zero getDatabaseHelper
			// sees a closed helper and opens it again.
			OpenHelperManager.releaseHelper();
		}
	}

	public synchronized DatabaseHelper getDatabaseHelper() {
		// Each reopen here is another openDB call and adds a reference that needs a matching
		// closeDB.
		if (databaseHelper == null || !databaseHelper.isOpen()) {
			openDB();
		}
		return databaseHelper;
	}
}
