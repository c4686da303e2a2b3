/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur and returns it. The bitmap is wrapped
 * in an input allocation, and an output allocation of the same type receives the blur. The result
 * is copied back, and the finally block releases the context and allocations even when a step
 * throws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.BaseObj;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {

    public static Bitmap blur(Context context, Bitmap src, int radius) throws RSRuntimeException {
        // dst is the same object as src, so the caller's bitmap is overwritten and returned.
        Bitmap dst = src;
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());

            input = Allocation.createFromBitmap(rs, src, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());

            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            // ScriptIntrinsicBlur accepts only radii above 0 and up to 25; other values throw.
            blur.setRadius(radius);
            blur.forEach(output);

            output.copyTo(dst);
        } finally {
            if (rs != null) {
                // From API 23, releaseAllContexts releases every RenderScript context in the
                // process, not only rs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (input != null)
                input.destroy();
            if (output != null)
                output.destroy();
            if (blur != null)
                blur.destroy();
        }

        return dst;
    }

}
