/*
 * Serializable record of a trade's times, amounts, identifiers and status, held in public fields
 * that callers set directly. toJsonString copies fifteen of these fields into a JSONObject under
 * keys equal to their field names and returns its text, or an empty string if building it throws.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeInfo implements BaseModel, Serializable {
    /**
     * Numbers default to 0 and most strings to empty, so unset fields still appear in the JSON as
     * values.
     */
    public long create_time = 0;
    public long expire_time = 0;
    public String out_trade_no = "";
    public String return_url = "";
    public long trade_amount = 0;
    public String trade_desc = "";
    public String trade_name = "";
    public String trade_no = "";
    public String trade_status = "";
    public long trade_time = 0;
    public String trade_type = "";
    public long pay_amount = 0;
    public String amount_can_change = "";
    public String trade_status_desc_msg = "";
    public long amount = 0;
    public int real_amount = 0;
    /**
     * The only field without a default, so it starts null; toJsonString never writes it.
     */
    public String currency;
    public String ext_uid = "";
    public String merchant_id = "";
    public long pay_time = 0;
    public String pay_trade_no = "";
    public String pay_type = "";
    public String ptcode = "";
    public String status = "";
    public String uid = "";
    public String stat_info = "";

    public String toJsonString() {
        JSONObject object = new JSONObject();
        try {
            // Fields such as trade_amount, trade_status, pay_amount and ext_uid are left out, and
            // a String field set to null drops its key, since JSONObject.put removes a key given
            // null.
            object.put("create_time", this.create_time);
            object.put("expire_time", this.expire_time);
            object.put("pay_time", this.pay_time);
            object.put("merchant_id", this.merchant_id);
            object.put("out_trade_no", this.out_trade_no);
            object.put("amount", this.amount);
            object.put("trade_desc", this.trade_desc);
            object.put("trade_name", this.trade_name);
            object.put("trade_no", this.trade_no);
            object.put("status", this.status);
            object.put("trade_time", this.trade_time);
            object.put("pay_type", this.pay_type);
            object.put("ptcode", this.ptcode);
            object.put("real_amount", this.real_amount);
            object.put("uid", this.uid);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
