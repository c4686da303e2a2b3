/*
 * Adds a hash of this app's own first signing signature to a JSON object under "sig_hash". The
 * signature is read from the PackageManager with GET_SIGNATURES. If the package info, the
 * signature array or the signature is missing, the key is left out, and parseJson reports success
 * either way.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.json.JSONException;
import org.json.JSONObject;

class SignatureInfoProvider extends BaseJsonItem {
    private final Context ctx;

    SignatureInfoProvider(Context ctx) {
        super(true,false);
        this.ctx = ctx;
    }

    @Override
    protected boolean parseJson(JSONObject json) throws JSONException {
        PackageManager pm = this.ctx.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(this.ctx.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged; packageInfo stays null and the hash is skipped.
            InstallLogFacade.logError(e);
        }

        String sigHash = null;
        if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
            // Only the first signature is hashed; any further signers are ignored.
            Signature sig = packageInfo.signatures[0];
            if (sig != null) {
                byte[] asBytes = sig.toByteArray();
                sigHash = HashUtils.hashToString(asBytes);
            }
        }

        if (sigHash != null) {
            json.put("sig_hash", sigHash);
        }

        return true;
    }
}
