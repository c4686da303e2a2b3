/*
 * Decides which codes can be retried and starts a verification through OooO0O0, relaying its
 * outcome to a VerifyCallback.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bytedance.bdturing.twiceverify.OooO0O0;

public class RetryVerifier implements Verifier {
    @Override
    public boolean isRetryableCode(int code) {
        // Codes 6 to 11 and 13 are retryable; 12 and all others are not.
        switch (code) {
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
    @Override
    public boolean startVerify(@NonNull UrlParamsBase params, @NonNull final VerifyCallback callback) {
        // Returns false without starting when OooO00o() reports false; true means OooO was called,
        // with errors forwarded without their message and success reported as code 0.
        if (!OooO0O0.OooO0Oo().OooO00o()) {
            return false;
        }
        OooO0O0.OooO0Oo().OooO(params, null, new OooO0O0.OooO0O0_2() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, null);
            }
            @Override
            public void onSuccess() {
                callback.onSuccess(0, null);
            }
        });
        return true;
    }
}
