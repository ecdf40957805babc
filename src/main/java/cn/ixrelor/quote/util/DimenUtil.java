/*
 * Converts dp to pixels by display density: 10dp at density 3.0 gives 30px.
 */
package cn.ixrelor.quote.util;

import android.content.Context;

public class DimenUtil {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
