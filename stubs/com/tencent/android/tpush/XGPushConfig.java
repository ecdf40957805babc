// Stand-in for the XG push SDK's XGPushConfig: push settings, nothing to set here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    /**
     * Does nothing; the SDK toggles its debug logging.
     */
    public static void enableDebug(Context context, boolean debug) {
    }
}
