// Stand-in for the XG push SDK's XGPushClickedResult: the notification a screen was opened from.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private String customContent;

    public String getCustomContent() {
        // Never set, so always null; the SDK's holds the notification's custom content.
        return customContent;
    }
}
