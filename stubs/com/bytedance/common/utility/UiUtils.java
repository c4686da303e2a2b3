// Stand-in for the SDK vendor's UI helper (com.bytedance.common.utility.UiUtils): dip to pixels.
package com.bytedance.common.utility;

import android.content.Context;

public class UiUtils {
    public static float dip2Px(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
