/*
 * Mutable payment state held in public fields: three flags, retain info and trade and merchant
 * ids; the strings default to empty.
 */
package unnamed;

public class PayState implements JsonConvertible {
    public boolean mHasVoucher = false;
    public boolean mShouldShow =  false;
    public boolean mIsBackButtonPressed = false;
    public RetainInfo retain_info;
    public String tradeNoTp = "";
    public String tradeNoSp = "";
    public String tradeNo = "";
    public String jh_merchant_id = "";
    public String jh_app_id = "";
}
