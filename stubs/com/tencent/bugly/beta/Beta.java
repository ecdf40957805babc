// Stand-in for Bugly's Beta: the upgrade check, which does nothing here.
package com.tencent.bugly.beta;

import android.content.Context;

public class Beta {
    public static void init(Context context, boolean debug) {
    }
}
