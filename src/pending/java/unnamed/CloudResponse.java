/*
 * Cloud response model whose fields start non-null. isResponseOk accepts only the exact code
 * "CA0000", so an empty or differently cased code fails.
 */
package unnamed;

import android.text.TextUtils;

public class CloudResponse implements JsonConvertible {
    public String code = "";
    public ErrorInfo error = new ErrorInfo();
    public String typecnt = "";
    public String process = "";
    public PayRequest data = new PayRequest();

    public boolean isResponseOk() {
        if (!TextUtils.isEmpty(code) && "CA0000".equals(code)) {
            return true;
        }
        return false;
    }
}
