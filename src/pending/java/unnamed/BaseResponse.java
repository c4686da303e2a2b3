/*
 * Carries a checkout response whose fields start non-null. isResponseOk is true only when code
 * equals "CA0000" exactly, so an empty or different code fails.
 */
package unnamed;

import android.text.TextUtils;

public class BaseResponse implements PayTypeSource {
    public String code = "";
    public ResponseError error = new ResponseError();
    public String process = "";
    public CJPayCheckoutData data = new CJPayCheckoutData();
    public String typecnt = "";

    public boolean isResponseOk() {
        return !TextUtils.isEmpty(this.code) && "CA0000".equals(this.code);
    }
}
