/*
 * Holds one payment configuration as public, mutable fields, with nested model classes for
 * cashdesk display, the result page and the used pay type. Nothing here parses or fills the
 * fields, so callers assign and read them directly. The three nested classes declared here also
 * implement BaseModel.
 */
package unnamed;

import com.android.ttcjpaysdk.integrated.counter.data.UserAgreement;

import org.json.JSONObject;

/**
 * Strings default to empty and most nested objects are pre-built, so reads rarely meet null;
 * used_paytype_info and trade_confirm_response are the exceptions.
 */
public class PaymentConfig2 implements BaseModel {
    /**
     * This int, the show_no_pwd ints and the booleans start at 0 or false, so a value that was
     * never set looks the same as an explicit zero or false.
     */
    public int pwd_check_way = 0;
    public boolean need_resign_card = false;
    public String merchant_id = "";
    public String app_id = "";
    public String partner_id = "";
    public String prepay_id = "";
    public String nonce_str = "";
    public String timestamp = "";
    public String order_info = "";
    public String sign = "";
    public String sign_type = "";
    public String mweb_url = "";
    /**
     * Left null by default, unlike the other nested objects; userPayTypeInfoV2 reports whether it
     * was set.
     */
    public UsedPayTypeInfo used_paytype_info;
    public CashdeskShowConf cashdesk_show_conf = new CashdeskShowConf();
    public ResultPageShowConf result_page_show_conf = new ResultPageShowConf();
    public MerchantInfo merchant_info = new MerchantInfo();
    public SecondaryConfirmInfo secondary_confirm_info = new SecondaryConfirmInfo();
    public PayTypeInfo paytype_info = new PayTypeInfo();
    public PaymentProcessInfo process_info = new PaymentProcessInfo();
    public TradeInfo trade_info = new TradeInfo();
    public UserInfo2 user_info = new UserInfo2();
    public PayInfo pay_info = new PayInfo();
    public NoPwdGuideInfo nopwd_guide_info = new NoPwdGuideInfo();
    public int show_no_pwd_button = 0;
    public int show_no_pwd_confirm_page = 0;
    public TopRightBtnInfo top_right_btn_info = new TopRightBtnInfo();
    public ForgetPwdRecommend forget_pwd_btn_info = new ForgetPwdRecommend();
    /**
     * Null until assigned, so check before reading.
     */
    public JSONObject trade_confirm_response = null;

    /**
     * Display settings held under cashdesk_show_conf; its user_agreement and bio_open_guide are
     * built with it, so they are non-null from construction.
     */
    public static class CashdeskShowConf implements BaseModel {
        public String confirm_btn_desc = "";
        public UserAgreement user_agreement = new UserAgreement();
        /**
         * Nothing here ties this flag to left_time, so left_time of 0 with the flag true is a
         * valid state.
         */
        public boolean whether_show_left_time = false;
        public long left_time = 0;
        public int show_style = 0;
        public BioOpenGuide bio_open_guide = new BioOpenGuide();
    }

    /**
     * Result-page settings; every count and time defaults to 0 and every string to empty.
     */
    public static class ResultPageShowConf implements BaseModel {
        public int remain_time = 0;
        public int third_remain_time = 0;
        public String success_desc = "";
        public String success_url = "";
        public String success_btn_desc = "";
        public int query_result_times = 0;
        public int show_style = 0;
    }

    /**
     * Reached only after the outer used_paytype_info has been assigned; once it exists, its four
     * strings default to empty.
     */
    public static class UsedPayTypeInfo implements BaseModel {
        public String bank_card_id = "";
        public String card_no_mask = "";
        public String mobile_mask = "";
        public String bank_name = "";
    }

    /**
     * True only once used_paytype_info has been assigned a non-null value.
     */
    public boolean userPayTypeInfoV2() {
        return used_paytype_info != null;
    }

}
