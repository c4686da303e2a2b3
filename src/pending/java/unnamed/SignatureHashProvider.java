/*
 * Adds a hash of the app's first signing signature to a JSON object under the key "sig_hash". The
 * constructor passes two fixed flags to JsonFeature. matches looks up this package's own info with
 * signatures, hashes the first signature's bytes with HashUtils, and writes the key only when a
 * hash was produced. It returns true in every case, including when no hash could be made.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.json.JSONException;
import org.json.JSONObject;

class SignatureHashProvider extends JsonFeature {
    private final Context context;

    SignatureHashProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean matches(JSONObject object) throws JSONException {
        PackageManager packageManager = this.context.getPackageManager();
        String hash = null;
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logError(e);
            packageInfo = null;
        }
        if (packageInfo != null) {
            Signature[] signatures = packageInfo.signatures;
            // A null or empty signature array, or a null first entry, leaves hash null and the
            // JSON object unchanged.
            if (signatures != null && signatures.length > 0) {
                Signature signature = packageInfo.signatures[0];
                if (signature != null) {
                    hash = HashUtils.hash(signature.toByteArray());
                }
            }
        }
        if (hash != null) {
            object.put("sig_hash", hash);
        }
        return true;
    }
}
