/*
 * Handles queries for a fixed set of action codes by passing them to OooO0O0.OooO0Oo() and
 * forwarding its outcome to the JsonResultCallback.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bytedance.bdturing.twiceverify.OooO0O0;

public class TwiceVerifyHandler implements ActionFilter {

    @Override
    public boolean accept(@NonNull AbstractQuery query, @NonNull JsonResultCallback callback) {
        // When OooO00o() is false, the query is declined and the callback is never called.
        if (!OooO0O0.OooO0Oo().OooO00o()) {
            return false;
        }
        OooO0O0.OooO0Oo().OooO(query, null, new OooO0O0.OooO0O0_2() {
            @Override
            public void onSuccess() {
                // Success is reported as code 0 with no result, and errors keep their code but
                // drop the message.
                callback.onSuccess(0, null);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, null);
            }
        });
        return true;
    }

    @Override
    public boolean isSupported(int action) {
        // Accepts codes 6 to 11 and 13; 12 and all other codes are rejected.
        switch (action) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
                return true;
            default:
                return false;
        }
    }
}
