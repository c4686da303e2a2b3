package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which share targets this device can serve. WeChat targets are offered only while the WeChat app
 * is installed.
 */
public class ShareFeatureConfig {
    private final Context context;

    public ShareFeatureConfig(Context context) {
        this.context = context;
    }

    public boolean isWeixinAvailable() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
