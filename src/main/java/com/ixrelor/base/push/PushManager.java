/*
 * A singleton giving the device a lasting push key and reporting the phone's brand.
 */
package com.ixrelor.base.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ixrelor.base.AppContext;

import java.util.UUID;

/**
 * 推送标识：本机生成并保存的推送 key，以及手机品牌。
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getPushKey() {
        SharedPreferences sp = AppContext.getContext().getSharedPreferences("push", Context.MODE_PRIVATE);
        String key = sp.getString("push_key", null);
        // The first call creates a random UUID and stores it, so every later call, even after a
        // restart, returns the same key. synchronized keeps two simultaneous first calls from
        // creating different keys.
        if (key == null) {
            key = UUID.randomUUID().toString();
            sp.edit().putString("push_key", key).apply();
        }
        return key;
    }

    public String getMobileBrand() {
        return Build.BRAND;
    }
}
