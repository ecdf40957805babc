/*
 * Keeps the running Application in a static field for app-wide access. At process start it
 * initialises Universal Image Loader with its default configuration and then ARouter. ARouter's
 * logging and debug mode are switched on only in debuggable builds.
 */
package com.ixrelor.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application of both generations: keeps the process-wide context and starts the libraries
 * that the screens use without starting them themselves (Universal Image Loader, ARouter).
 */
public class AppContext extends Application {

    private static AppContext instance;

    /**
     * Both getters return null until onCreate has run.
     */
    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static boolean isDebug() {
        // Reads the debuggable flag from the application info. It needs onCreate to have set the
        // instance first, or it throws.
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The debug switches are set before init, so init runs with them already on.
        if (isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }
}
