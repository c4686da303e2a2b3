package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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

    /** Hands a request (a web page message) to the WeChat app; false when WeChat does not take it. */
    public boolean send(BaseReq req) {
        return WXAPIFactory.createWXAPI(context, null).sendReq(req);
    }
}
