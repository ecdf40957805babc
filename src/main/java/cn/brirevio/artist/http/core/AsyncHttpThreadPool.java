/*
 * Hands request jobs to one lazily created, process-wide cached thread pool and reports whether
 * the job was accepted.
 */
package cn.brirevio.artist.http.core;

import android.util.Log;

import cn.brirevio.artist.utils.LogoUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncHttpThreadPool {

	private static ThreadPoolExecutor threadPool = null;

	public static synchronized boolean submit(Runnable job) {
		try {
			// Synchronized so that only one pool is ever created.
			if (threadPool == null) {
				threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
			}
			// A null job, or a submit that throws, returns false.
			if (job != null) {
				threadPool.submit(job);
				return true;
			}
		} catch (Exception e) {
			LogoUtils.out("yc=async-ThreadPool: submit fail. @" + job.toString()
					+ " err: " + e.toString());
			Log.w("AsyncHttpThreadPool", "ThreadPoolExecutor.submit fail", e);
		}
		return false;
	}

}
