/*
 * Static helpers that read app and device state: version and channel from the package manager, a
 * device id and description, night mode from the configuration, and boolean mode flags from a
 * private preferences file. They also turn a request object into a URL-encoded parameter string by
 * reflection, and launch other apps or the system share sheet. The flag and version readers use
 * AppContext.getContext(), so they work only once that context is available.
 */
package com.ixrelor.base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.ixrelor.base.AppContext;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用状态：版本、渠道、设备标识、运行模式开关（保存在 SharedPreferences "app_state"，默认关闭），
 * 以及把请求对象的字段拼成参数串。
 */
public final class AppStateUtil {

    private AppStateUtil() {
    }

    /**
     * 请求对象的非空字段（含父类字段）拼成 URL 编码的 "k1=v1&k2=v2"。
     */
    public static String buildParams(Object request) {
        List<Class<?>> types = new ArrayList<>();
        // Walks up to Object, excluding it, and inserts each class at the front, so superclass
        // fields come before subclass fields. B extends A with A.x = 1 and B.y = "a b" gives
        // "x=1&y=a+b", since URLEncoder writes a space as "+".
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            types.add(0, c);
        }
        StringBuilder sb = new StringBuilder();
        for (Class<?> c : types) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static constants, transient fields and synthetic ones, such as an inner class's
                // reference to its outer instance, are left out.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                try {
                    field.setAccessible(true);
                    // Null fields are skipped; any other value is written through String.valueOf,
                    // which means its toString.
                    Object value = field.get(request);
                    if (value == null) continue;
                    if (sb.length() > 0) sb.append('&');
                    sb.append(field.getName()).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                } catch (IllegalAccessException | UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return sb.toString();
    }

    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 模拟交易模式
     */
    public static boolean isDemoMode() {
        return flag("demo_mode");
    }

    /**
     * “我的”页使用 ZdUs 样式
     */
    public static boolean isZdUsMode() {
        return flag("zdus_mode");
    }

    /**
     * 审核模式：隐藏积分与签到
     */
    public static boolean isReviewMode() {
        return flag("review_mode");
    }

    /**
     * 受限模式：只保留微信登录
     */
    public static boolean isRestrictedMode() {
        return flag("restricted_mode");
    }

    private static boolean flag(String key) {
        // The preferences are read on every call, with false for keys never written, so a flag
        // changed elsewhere takes effect at the next check.
        SharedPreferences sp = AppContext.getContext().getSharedPreferences("app_state", Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Numeric meta-data comes back as a number object, so the value is turned into text; a
            // missing entry or an unknown package gives "".
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getStationId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getStationDetail(Context context) {
        // The format is "<manufacturer> <model> Android <release>".
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // 0 here, and "" from getVersionName, mean the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 打开已安装的应用，未安装时提示。
     */
    public static void openApp(Context context, String packageName) {
        // A null name and an app with no launchable activity both end in the same toast.
        Intent intent = packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(context, "未安装该应用", Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }

    /**
     * 用系统分享发送一张本地图片。
     */
    public static void shareImage(Context context, String path) {
        if (path == null) return;
        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // declared in the manifest; the support library throws IllegalArgumentException for a path
        // outside its configured roots.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        // The read grant lets the chosen app open the content URI.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // When no app can take the share, nothing happens.
            context.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
