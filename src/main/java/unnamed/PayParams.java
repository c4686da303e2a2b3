/*
 * Plain JSON bean of payment request fields; string fields default to empty strings, while
 * promotion_process starts null.
 */
package unnamed;

import com.android.ttcjpaysdk.base.json.JsonBean;

public class PayParams implements JsonBean {

    public String bank_card_id = "";
    public String business_scene = "";

    public String combine_type = "";
    public String credit_pay_installment = "";
    public ProcessRecord promotion_process;
    public String ext_param = "";
    public String lynx_ext_param = "";
}
