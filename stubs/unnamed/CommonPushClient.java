// Stands for the push SDK's client of the app's push channel. Plain: this build has no push
// service, so a change of the cloud switch is only written to the log.
package unnamed;

import android.content.Context;
import android.util.Log;

public class CommonPushClient {
    private static CommonPushClient instance;

    public static synchronized CommonPushClient getInstance(Context context) {
        if (instance == null) {
            instance = new CommonPushClient();
        }
        return instance;
    }

    public void sendSwitchChangedBroadcast(boolean cloudLoggedIn, String deviceId) {
        Log.i("CommonPushClient", "cloud switch " + cloudLoggedIn + " for device " + deviceId);
    }
}
