/*
 * Offers static hooks for registering a dynamic-render callback, with or without a context, but
 * neither method keeps or forwards what it is given.
 */
package unnamed;

import android.content.Context;

import com.jd.ad.sdk.bl.dynamicrender.DynamicRenderView;

public final class DynamicRenderCallbacks {

    // Does nothing.
    public static void setCallback(
            DynamicRenderView.IDynamicRenderCallback callback) {
    }

    // Does nothing.
    public static void setCallbackWithContext(
            DynamicRenderView.IDynamicRenderCallback callback,
            Context context) {
    }
}
