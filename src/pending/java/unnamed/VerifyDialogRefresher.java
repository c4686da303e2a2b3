/*
 * Holds one pending refresh for a VerifyDialog. markPendingRefresh stores the dialog and sets a
 * flag, and a later refreshIfPending with a matching verify id sends the dialog a
 * bytedcert.refreshVerifyView message, shows it and clears the flag.
 */
package unnamed;

import com.bytedance.bdturing.VerifyDialog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class VerifyDialogRefresher {

    /**
     * Weak, so a pending refresh does not keep a dismissed dialog alive; once the dialog is
     * collected, refreshIfPending returns false and the flag stays set.
     */
    private WeakReference<VerifyDialog> dialogRef;
    private boolean pendingRefresh = false;
    private long startTime;
    private long lastRefreshTime;

    public static VerifyDialogRefresher getInstance() {
        return InstanceHolder.instance;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void markPendingRefresh(VerifyDialog dialog) {
        this.dialogRef = new WeakReference<>(dialog);
        this.pendingRefresh = true;
    }

    public boolean refreshIfPending(int verifyId) {
        if (dialogRef == null) {
            return false;
        }
        VerifyDialog dialog = dialogRef.get();
        // The id is compared with the value from the dialog's OooOo0o().OooOO0(); a mismatch
        // leaves the refresh pending.
        if (pendingRefresh && dialog != null && verifyId == dialog.OooOo0o().OooOO0()) {
            pendingRefresh = false;
            lastRefreshTime = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            dialog.OooOOo(JsBridgeMessage2.buildResponse(1, "bytedcert.refreshVerifyView", "call", data, "bytedcert.refreshVerifyView"));
            dialog.show();
            return true;
        }
        return false;
    }

    private VerifyDialogRefresher() {

    }

    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call.
         */
        private static VerifyDialogRefresher instance = new VerifyDialogRefresher();
    }
}
