/*
 * Stores one OaidResponse as JSON text under the key "oaid" in a private SharedPreferences file,
 * and reads it back through OaidResponse.fromJson.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.bdinstall.o0OO00O;

final class OaidCache {
    private final SharedPreferences prefs;

    @WorkerThread
    OaidCache(Context context) {
        this.prefs = context.getSharedPreferences("device_register_oaid_refine", Context.MODE_PRIVATE);
    }

    @Nullable
    @WorkerThread
    OaidResponse getOaid() {
        // A missing entry passes an empty string to fromJson.
        return OaidResponse.fromJson(prefs.getString("oaid", ""));
    }

    @WorkerThread
    void saveOaid(@Nullable OaidResponse rsp) {
        // A null response leaves any stored value in place.
        if (rsp == null) {
            //ignore it.
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString("oaid", rsp.toJson().toString()).apply();
    }

    public void clearCache() {
        o0OO00O.OooOOOO(prefs, new String[]{"oaid"});
    }
}
