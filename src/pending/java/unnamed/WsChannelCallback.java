/*
 * Callbacks for a channel's lifecycle, each given a Context: start and stop, per-app connect and
 * disconnect, error codes and enabled-state changes.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

import com.bytedance.common.wschannel.model.SsWsApp;

public interface WsChannelCallback {
    void onStart(Context context);

    void onStop(Context context);

    void onConnected(Context context, SsWsApp ssWsApp);

    void onDisconnected(Context context, SsWsApp ssWsApp);

    void onErrorCode(Context context, int errorCode);

    void onStateChanged(Context context, boolean enabled,
            boolean force);

    /**
     * Bundles a code, a name and a Parcelable payload in package-private fields with no accessors.
     */
    class WsEvent {
        int code;
        String name;
        Parcelable parcelable;
    }
}
