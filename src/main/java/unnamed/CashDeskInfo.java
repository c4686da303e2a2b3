/*
 * Plain data model holding top-level payment fields plus nested holders for display settings,
 * theme colors, help details and extras, all implementing BaseModel. Many object fields start as
 * empty instances, lists or strings, so readers can chain into them without null checks unless a
 * value is replaced with null. Three helper methods turn string codes into booleans.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

public class CashDeskInfo implements BaseModel {
    public int show_num;
    public String pay_source;
    /**
     * Starts empty rather than null, as do jh_result_page_style ("0"), callback_type and lynx_url
     * in the display settings.
     */
    public String default_ptcode = "";
    public ArrayList<PayTypeItem> paytype_items = new ArrayList<>();
    public ArrayList<String> sorted_ptcodes = new ArrayList<>();
    public CashDeskShowConf cashdesk_show_conf = new CashDeskShowConf();
    public TradeInfo trade_info = new TradeInfo();
    public MerchantInfo merchant_info = new MerchantInfo();
    public JSONObject fe_metrics = new JSONObject();
    public ExtInfo exts = new ExtInfo();

    /**
     * The constant is compared against pay_source, so a null pay_source gives false instead of
     * throwing.
     */
    public boolean isSignAndPay() {
        return "sign_and_pay".equals(pay_source);
    }

    public static class CashDeskShowConf implements BaseModel {
        public ThemeColors theme = new ThemeColors();
        public int show_style;
        public String confirm_btn_desc;
        public long left_time_s;
        public long remain_time_s;
        public boolean whether_show_left_time = false;
        public TextContent popup_info = new TextContent();
        public HelpInfo help_info = new HelpInfo();
        public String half_screen_upper_msg;
        public boolean is_show_discount_price = false;
        public String jh_result_page_style = "0";
        public String callback_type = "";
        public int result_page_show_style;
        public String lynx_url = "";
        public long lynx_render_timeout = 0L;
        public int query_result_time_s;
        public String compliance_btn_change_tag = "0";

        /**
         * True only for exactly "1"; the default "0", null or anything else gives false.
         */
        public boolean isAdapterButtonDesc() {
            return "1".equals(compliance_btn_change_tag);
        }

        /**
         * Only "after_query" matches; the default empty callback_type gives false.
         */
        public boolean isAfterQuery() {
            return "after_query".equals(callback_type);
        }
    }

    public static class ThemeColors implements BaseModel {
        public String amount_color;
        public String button_color;
        public String button_shape;
        public String font_color;
        public String pay_type_mark_color;
        public String pay_type_mark_shape;
        public String pay_type_mark_style;
        public String pay_type_msg_color;
        public String trade_name_color;
    }

    public static class HelpInfo implements BaseModel {
        public String content;
        public String qq;
        public boolean show_help;
        public String tel;
    }

    public static class ExtInfo implements BaseModel {
        public String toast = "";
    }
}
