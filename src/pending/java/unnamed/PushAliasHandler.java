/*
 * Implements PushCallback so that registration on a push channel leads to token dispatch and alias
 * binding. After a successful registration, the token and push type go out through PushClient's
 * callback, but only in the main or smp process. An alias is then bound if an online setting
 * allows it, taken from the saved alias or else the device ID. The remaining callbacks forward
 * directly to PushSender, PushCompressor, PushDispatcher, PushChannelHelper or the logger.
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

public class PushAliasHandler implements PushCallback {

    private final unnamed.PushSender pushSender;
    private final unnamed.AliasController pushSettings;
    private final OooO00o pushHelper;

    PushAliasHandler(unnamed.AliasController settings, unnamed.PushSender manager, OooO00o helper) {
        pushSettings = settings;
        pushSender = manager;
        pushHelper = helper;
    }

    @Override
    public void onRegisterSuccess(final Context context, final int pushType, final String token) {
        // Token dispatch is limited to the main and smp processes; the alias steps below run in
        // every process.
        if (ToolUtils.isMainProcess(context) || ToolUtils.isSmpProcess(context)) {
            // The anonymous provider captures token and pushType, and resolveName ignores the
            // Context it is given.
            unnamed.ContextNameProvider provider = new unnamed.ContextNameProvider() {
                @Override
                public String resolveName(Context context) {
                    return token;
                }

                @Override
                public int getType() {
                    return pushType;
                }
            };
            unnamed.PushClient.getCallback().dispatchMessage(context, provider);
        }

        // Called on both the success and failure paths before anything else specific to each.
        pushHelper.OooO0O0();
        // The alias is bound only when this online setting is zero or negative; any positive value
        // skips binding and logs the type and token instead.
        if (unnamed.SettingsManager.obtain(AppProvider.getApp(), PushOnlineSettings.class).o0OoOo0() <= 0) {
            bindAlias(AppProvider.getApp(), pushType);
        } else {
            unnamed.PushLogFacade.logDebug("forbid set alias. pushType = " + pushType + ", token = " + token);
        }
    }

    @Override
    public String inflateData(int vendorId, byte[] content, boolean compressed) throws DataFormatException, IOException {
        return unnamed.PushCompressor.decompress(vendorId, content, compressed);
    }

    @Override
    public void registerSender(Context context, String channel, int platform, String type) {
        // The type argument is not forwarded; only context, channel and platform reach the sender.
        pushSender.OooO0O0(context, channel, platform);
    }

    @Override
    public void onPushCommand(Context context, String commandName, JSONObject arguments) {

    }

    @Override
    public void dispatchMessage(Context context, unnamed.ContextNameProvider data) {
        unnamed.PushDispatcher.dispatch(context, data);
    }

    @Override
    public boolean isPushProcess(Context context) {
        // Only the main process counts here, although the registration-success path also accepts
        // the smp process.
        return ToolUtils.isMainProcess(context);
    }

    @Override
    public Pair<String, String> getChannelInfo(int vendor) {
        return PushChannelHelper.OooOOo(AppProvider.getApp()).OooOOOo(vendor, pushHelper);
    }

    @Override
    public void onRegisterFailed(int platform, String provider, String reason) {
        pushHelper.OooO0O0();
        unnamed.PushClient.getLogger().e("registerSenderFailed: pushType=" + platform + " ,errorId=" + provider + " ,msg=" + reason);
    }

    @Override
    public String getTokenForType(Context context, int pushType) {
        return unnamed.PushDispatcher.getToken(context, pushType);
    }

    /**
     * 绑定alias
     */
    public void bindAlias(Context context, int pushType) {
        // The saved alias wins; if it is empty the device ID is used, and if both are empty
        // nothing is bound. The application context is passed so the call does not hold on to the
        // caller's context.
        String alias = PushSetting.getInstance().getAlias();
        if (TextUtils.isEmpty(alias)) {
            alias = PushSetting.getInstance().getDeviceId();
        }

        if (!TextUtils.isEmpty(alias)) {
            pushSettings.setAlias(context.getApplicationContext(), alias, pushType);
        }
    }
}
