/*
 * Exposes one shared callback. Its two identifier events log their name and call
 * PushInitializer.refresh(), while the remote-config event only logs and ignores the config.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

public class PushStarter {
    public static IdCallback listener = new IdCallback() {

        @Override
        public void onRemoteIdGet(boolean isUpdate, String param1, String param2, String param3, String param4, String param5, String param6) {
            Log.d("PushStarter", "onRemoteIdGet");
            // isUpdate and all six strings are ignored; every delivery triggers a refresh.
            PushInitializer.refresh();
        }

        @Override
        public void onIdLoaded(String param1, String param2, String param3) {
            Log.d("PushStarter", "onIdLoaded");
            PushInitializer.refresh();
        }

        @Override
        public void onRemoteConfigGet(boolean isUpdate, JSONObject config) {
            Log.d("PushStarter", "onRemoteIdGet");
        }
    };
}
