/*
 * Status-bar helpers. One returns the bar height in dp, and pxToDp does the conversion it relies
 * on. setStatusBarStyle picks the icon tint from the dark-mode setting and applies the skin
 * colour.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

public class ScreenUtil {

    /**
     * Returns dp, not px, using the system dimen looked up by name; for example, 72px at density 3
     * gives 24. It returns 0 for a null context, a missing resource or any exception.
     */
    public static int getStatusBarHeight(Context context) {
        if(context == null){
            return 0;
        }
        int statusHeight = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int px = context.getResources().getDimensionPixelSize(resourceId);
                statusHeight = (int)ScreenUtil.pxToDp(context, px);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusHeight;
    }

    /**
     * Divides by the display density; for example, 48px at density 2.0 gives 24.
     */
    public static  float pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /**
     * On API 23 and later, light mode sets the dark-icon flag and dark mode clears it. The skin
     * colour is applied on every version.
     */
    public static void setStatusBarStyle(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = window.getDecorView();
            if (view == null){
                return;
            }
            int vis = view.getSystemUiVisibility();
            if (!NotesUtil.isDarkMode()) {
                vis |=  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; //设置statusBar字体颜色为深色
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            view.setSystemUiVisibility(vis);
        }
        SkinManager.getSharedInstance().setStatusBarColor(window, R.color.setting_status_bar_color);
    }
}
