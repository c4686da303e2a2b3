/*
 * Sets up and starts the security SDK's MSManager for one fixed app id and gives it the AppLog
 * device id and install id. When AppLog has no device id yet, init registers a listener instead.
 * That listener later pushes the ids into the running manager through refreshDeviceIds.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.mobsec.metasec.ml.MSConfig;
import com.bytedance.mobsec.metasec.ml.MSManager;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;
import com.draberen.applogdeviceid.AppLogHelper;
import com.ss.android.account.sec.IAccountSec;

public class AccountSecImpl implements IAccountSec {
    /**
     * Kept in a field so the same listener instance is registered with AppLog. It fires on device
     * config updates and forwards the new ids.
     */
    private AppLogHelper.OnDeviceConfigUpdateListener deviceConfigListener = () -> AccountSecImpl.this.refreshDeviceIds();
    private Context context;

    public AccountSecImpl(Context context) {
        this.context = context;
    }

    private void refreshDeviceIds() {
        pushDeviceIds(AppLogHelper.getDid(), AppLogHelper.getInstallId());
    }

    private void pushDeviceIds(String deviceId, String iid) {
        String uid = String.valueOf(1883);
        // The id must match the one used in init so the lookup finds the same manager. A null
        // manager, meaning init has not run, silently drops the ids.
        MSManager msManager = MSManagerUtils.get(uid);
        if (msManager != null) {
            msManager.setDeviceID(deviceId);
            msManager.setInstallID(iid);
        }
    }

    @Override
    public boolean init(Context context) {
        String uid = String.valueOf(1883);
        MSConfig.Builder builder = new MSConfig.Builder(uid, "k6o3Yq6bokHaWGZCop3PI+m+haV4ZAoYFE98o9bKBMWFBteRO2PKw4uVNNq4bdce4qnl5Sqpe9sN/28hRSEPMDrUd4OQwnypxca4kzgwhPh/R3IjXj1vm5RpdwMUd916+0adZksId3Lc/MSnECdgb45L0VR3KhBvDWsaXJDy4F4fat/4T9QULeNCItJcNHj7GeyyHam6VzR7ffKHllyHRuNBYV0UbOwcNJ+8Qm4eTo62I9B5uIVW2uRHcaB/Y8BZHuSe4l5wqnc9chfRAJuZGnMdWvY7omgFH3vaOsnCWBtUIEW6");
        String did = AppLogHelper.getDid();
        String iid = AppLogHelper.getInstallId();
        if (TextUtils.isEmpty(did)) {
            // 增加AppLog的Did刷新监听
            AppLogHelper.addOnDeviceConfigUpdateListener(deviceConfigListener);
        } else {
            builder.setDeviceID(did);
            builder.setInstallID(iid);
        }

        builder.setClientType(0);
        builder.setChannel(AppLogHelper.getChannel(context));
        builder.setOVRegionType(0);
        MSConfig config = builder.build();
        // Initializes with the constructor's context. The parameter context only supplies the
        // channel.
        MSManagerUtils.init(this.context, config);
        return true;
    }
}
