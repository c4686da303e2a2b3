/*
 * Holds the string fields of a server response and derives from them a success flag, a default
 * code and a numeric error category.
 */
package unnamed;

public class ResultInfo extends ConfigState {
    public String errorCode;
    public String message;
    public String result;
    public String appId;
    public String signature;
    public String token;
    public String timestamp;
    public String code;
    public String extra = "";

    public String getCode() {
        // A null code is reported as "0".
        return code == null ? "0" : code;
    }

    public boolean isSuccess() {
        // Only the exact string "1" counts as success; null or any other value is failure.
        return "1".equals(result);
    }

    public int getErrorType() {
        // When enabled is set, a blank token gives 2 and a present token gives 1; otherwise, label
        // "APPKEY_ERROR" gives 3 and anything else gives 2.
        if (enabled) {
            if (StringUtils5.isBlank(token)) {
                return 2;
            } else {
                return 1;
            }
        } else if ("APPKEY_ERROR".equals(label)) {
            return 3;
        } else {
            return 2;
        }
    }

}
