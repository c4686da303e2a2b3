/*
 * Implements the push callback by handing each event to helpers or to the injected push manager,
 * settings and client. When a token arrives in the main process or where ToolUtils.isSmpProcess
 * holds, the token and type are wrapped in a PushMessage and broadcast. Then, in any process, the
 * client is called and an online setting decides between only logging the token and setting an
 * alias. A registration failure also calls the client and records an event with the push type,
 * error id and message. onMessage ignores its input.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.push.OooO00o;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.third.PushChannelHelper;
import com.ss.android.message.AppProvider;
import com.ss.android.message.util.ToolUtils;
import com.ss.android.pushmanager.setting.PushSetting;

import java.io.IOException;
import java.util.zip.DataFormatException;

import org.json.JSONObject;

public class PushRegisterCallback implements PushCallback2 {

    private final PushCallback pushManager;
    private final PushSettings pushSettings;
    private final OooO00o pushClient;

    PushRegisterCallback(PushSettings pushSettings, PushCallback pushManager, OooO00o pushClient) {
        this.pushSettings = pushSettings;
        this.pushManager = pushManager;
        this.pushClient = pushClient;
    }

    @Override
    public boolean isMainProcess(Context context) {
        return ToolUtils.isMainProcess(context);
    }

    @Override
    public String decompress(int pushType, byte[] bytes, boolean isDumei)
            throws DataFormatException, IOException {
        return DecompressUtil.decompress(pushType, bytes, isDumei);
    }

    @Override
    public void onRegistered(Context context, String gray, int pushType, String newAppId) {
        pushManager.onPushStart(context, gray, pushType);
    }

    @Override
    public void sendPushMessage(Context context, final PushMessage message) {
        PushUtils.sendMessage(context, message);
    }

    @Override
    public Pair<String, String> getChannelInfo(int pushType) {
        // Channel info comes from the channel helper built for the app instance, queried with the
        // push type and this callback's client.
        return PushChannelHelper.OooOOo(AppProvider.getApp()).OooOOOo(pushType, pushClient);
    }

    @Override
    public String getRegId(Context context, int pushType) {
        return PushUtils.getRegId(context, pushType);
    }

    @Override
    public void onRegisterFailed(int pushType, String id, String error) {
        pushClient.OooO0O0();
        PushServiceManager2.getEventRecorder().e("registerSenderFailed: pushType=" + pushType + " ,errorId=" + id
                + " ,msg=" + error);
    }

    @Override
    public void onTokenReceived(final Context context, final int type, final String token) {
        if (ToolUtils.isMainProcess(context) || ToolUtils.isSmpProcess(context)) {
            // The anonymous message captures the final token and type, so the broadcast carries
            // exactly the values this call received.
            PushMessage message = new PushMessage() {
                @Override
                public String getToken(Context context) {
                    return token;
                }

                @Override
                public int getType() {
                    return type;
                }
            };
            PushServiceManager2.getSystemBroadcast().send(context, message);
        }

        pushClient.OooO0O0();

        // 在线设置禁止设置alias时只记录日志
        PushOnlineSettings settings = SettingsManager.obtain(AppProvider.getApp(), PushOnlineSettings.class);
        // Any positive value of this setting skips alias registration and only logs the type and
        // token.
        if (settings.OooOooo() > 0) {
            HookLogger.debug("forbid set alias. pushType = " + type + ", token = " + token);
        } else {
            setAlias(AppProvider.getApp(), type);
        }
    }

    @Override
    public void onMessage(Context context, String raw, JSONObject data) {

    }

    // alias为空时使用deviceId
    public void setAlias(Context context, int pushType) {
        String alias = PushSetting.getInstance().getAlias();
        if (TextUtils.isEmpty(alias)) {
            alias = PushSetting.getInstance().getDeviceId();
        }

        // If both the stored alias and the device id are empty, nothing is registered; the
        // application context is passed on, not the caller's context.
        if (!TextUtils.isEmpty(alias)) {
            pushSettings.setAlias(context.getApplicationContext(), alias, pushType);
        }
    }
}
