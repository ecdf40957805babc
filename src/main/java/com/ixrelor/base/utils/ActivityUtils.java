/*
 * Keeps a static, synchronized list of registered activities in registration order, without
 * duplicates. Each activity stays strongly referenced until unregister removes it.
 */
package com.ixrelor.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的主界面 Activity，按注册顺序。
 */
public final class ActivityUtils {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityUtils() {
    }

    public static synchronized void register(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static synchronized void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
