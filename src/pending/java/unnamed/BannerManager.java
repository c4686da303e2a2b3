/*
 * Process-wide holder of the current banner's state: weak references to the banner activity and
 * view, a showing flag, start and dismiss times and a show count. Values are written through
 * setters that return the singleton so calls can be chained, and read back through plain getters.
 * reset clears everything except the show count.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.bytedance.common.notification.R;
import com.bytedance.notification.activity.BannerActivity;

import java.lang.ref.WeakReference;

public class BannerManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile BannerManager sInstance;
    /**
     * Weak references let the view and activity be collected while still held here, so a getter
     * may return null or a reference whose get() is null.
     */
    private WeakReference<View> bannerViewRef;
    private int showCount;
    public static int outToRightAnim = R.anim.banner_out_to_right;
    public static int outToLeftAnim = R.anim.banner_out_to_left;
    public static int outToTopAnim = R.anim.banner_out_to_top;
    private WeakReference<BannerActivity> activityRef = null;
    private long startTime = 0;
    private boolean showing = false;
    private long dismissTime = 0;

    private BannerManager() {
    }

    public static BannerManager getInstance() {
        if (sInstance == null) {
            synchronized (BannerManager.class) {
                if (sInstance == null) {
                    sInstance = new BannerManager();
                }
            }
        }
        return sInstance;
    }

    public BannerManager setBannerActivityRef(WeakReference<BannerActivity> weakReference) {
        Log.d("BannerActivityTag", "setBannerActivityRef:" + weakReference);
        this.activityRef = weakReference;
        return this;
    }

    /**
     * Clears the flag, both times and both references; showCount is left unchanged.
     */
    public void reset() {
        this.showing = false;
        this.dismissTime = 0L;
        this.startTime = 0L;
        this.activityRef = null;
        this.bannerViewRef = null;
    }

    public WeakReference<BannerActivity> getBannerActivityRef() {
        Log.d("BannerActivityTag", "getBannerActivityRef ");
        return this.activityRef;
    }

    public WeakReference<View> getBannerView() {
        return this.bannerViewRef;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getShowCount() {
        return this.showCount;
    }

    public long getDismissTime() {
        return this.dismissTime;
    }

    public boolean isShowing() {
        return this.showing;
    }

    public BannerManager setBannerView(WeakReference<View> weakReference) {
        this.bannerViewRef = weakReference;
        return this;
    }

    public BannerManager setStartTime(long j) {
        this.startTime = j;
        return this;
    }

    public BannerManager setShowCount(int i) {
        this.showCount = i;
        return this;
    }

    public BannerManager setShowing(boolean z) {
        this.showing = z;
        return this;
    }

    public BannerManager setDismissTime(long j) {
        this.dismissTime = j;
        return this;
    }
}
