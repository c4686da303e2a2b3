/*
 * Payment response model whose strings default to empty and whose nested configs start as fresh
 * instances, so no field starts null.
 */
package unnamed;

public class PayResponse implements BaseModel {
    public PaymentConfig2 channel_data = new PaymentConfig2();
    public String data = "";
    public ShareConfig2 qrcode_data = new ShareConfig2();

    public String trade_type = "";
    public String ptcode = "";
}
