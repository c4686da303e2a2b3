/*
 * Payment order response fields, with a default of "0" for a missing code and a paid state that
 * counts only when paidFlag is exactly "1".
 */
package unnamed;

public class PayOrderResult extends BaseResult {
  public String detail;
  public String errorCode;
  public String message;
  public String code;
  public String paidFlag;
  public String extra;
  public String remark;
  public String payload;
  public String extraInfo = "";

  public String getCode() {
    return code == null ? "0" : code;
  }

  public boolean isPaid() {
    return "1".equals(paidFlag);
  }

  /**
   * Success with an errorCode gives 1, failure with resultCode "APPKEY_ERROR" gives 3, and every
   * other case, including success without an errorCode, gives 2.
   */
  public int getErrorType() {
    if (success) {
      if (LogUtils2.isEmpty(errorCode)) {
        return 2;
      } else {
        return 1;
      }
    } else {
      if ("APPKEY_ERROR".equals(resultCode)) {
        return 3;
      }
      return 2;
    }
  }
}
