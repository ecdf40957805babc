// Stand-in for the XG push SDK's XGPushManager: no push service here; registration fails, tags are dropped.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        // Always fails at once; the SDK registers with the push service asynchronously.
        callback.onFail(null, -1, "推送服务不可用");
    }

    public static void setTag(Context context, String tag) {
    }

    public static void deleteTag(Context context, String tag) {
    }

    public static void getServiceTag(Context context) {
    }

    /** Null: no screen here is opened from an XG notification. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }
}
