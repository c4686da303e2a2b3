/*
 * Turns app lifecycle and app info events into android.os.Message objects and hands each one to
 * handleMsg on the object returned by OooO0o.OooO0O0(context). Foreground and background become
 * what 2, with arg1 set to 1 or 2. App info and state updates carry a Parcelable under the key
 * "ws_app" in the message's data bundle: what 0 for sendAppInfo, 1 for updateAppState and 4 for
 * updateAppInfo.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.wschannel.model.IntegerParcelable;
import com.bytedance.common.wschannel.model.SsWsApp;

public class WsAppStateSender implements AppStateSender {

    private void sendAppState(Context context, int appState) {
        // Only states 1 to 3 with a non-null context are sent, and only when OooO0oO() on
        // OooOOO0.OooO0o(context) returns true; anything else is dropped silently.
        if (context != null && appState > 0 && appState <= 3) {
            if (Logger.debug()) {
                Logger.d("WsChannelSdk", "sendAppState appState = " + appState);
            }
            if (!com.bytedance.common.wschannel.OooOOO0.OooO0o(context).OooO0oO()) {
                return;
            }
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = appState;
            com.bytedance.common.wschannel.server.OooO0o.OooO0O0(context).handleMsg(msg);
        }
    }

    private void sendMessage(Context context, AppStatePayload payload) {
        Message msg = Message.obtain();
        msg.what = payload.what;
        // getData creates the bundle when none exists, so the value can be put directly.
        msg.getData().putParcelable(payload.key, payload.value);
        com.bytedance.common.wschannel.server.OooO0o.OooO0O0(context).handleMsg(msg);
    }

    @Override
    public void onAppForeground(Context context) {
        sendAppState(context, 1);
    }

    @Override
    public void onNetworkStateChanged(Context context, boolean connected, boolean wifiState) {

    }

    @Override
    public void sendAppInfo(Context context, SsWsApp app) {
        AppStatePayload payload = new AppStatePayload();
        payload.key = "ws_app";
        payload.value = app;
        payload.what = 0;
        sendMessage(context, payload);
    }

    @Override
    public void updateAppState(Context context, int state) {
        AppStatePayload payload = new AppStatePayload();
        payload.key = "ws_app";
        // The int state is wrapped in IntegerParcelable because the bundle entry must be
        // Parcelable.
        payload.value = new IntegerParcelable(state);
        payload.what = 1;
        sendMessage(context, payload);
    }

    @Override
    public void onAppBackground(Context context) {
        sendAppState(context, 2);
    }

    @Override
    public void updateAppInfo(Context context, SsWsApp app) {
        // Unlike sendAppInfo, this update is skipped when the same OooO0oO() check used by
        // sendAppState returns false.
        if (!com.bytedance.common.wschannel.OooOOO0.OooO0o(context).OooO0oO()) {
            return;
        }
        AppStatePayload payload = new AppStatePayload();
        payload.key = "ws_app";
        payload.value = app;
        payload.what = 4;
        sendMessage(context, payload);
    }

}
