/*
 * Holds payment-method data such as quick pay, balance, channels, summary and no-password
 * settings. Every field starts non-null, as an empty string, an empty list or a new object, so
 * readers can skip null checks unless something assigns null later.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 支付方式信息
 */
public class PayTypeInfo implements BaseModel {

    /**
     * 快捷支付信息
     */
    public Promotion quick_pay = new Promotion();

    /**
     * 余额信息
     */
    public BalanceInfo balance = new BalanceInfo();

    /**
     * 默认支付渠道
     */
    public String default_pay_channel = "";

    /**
     * 支付渠道列表
     */
    public ArrayList<String> pay_channels = new ArrayList<>();

    /**
     * 子支付方式汇总信息
     */
    public SubPayTypeSumInfo sub_pay_type_sum_info = new SubPayTypeSumInfo();

    /**
     * 首页图片
     */
    public String home_page_picture_url = "";

    /**
     * 免密支付信息
     */
    public NoPwdPayParams nopwd_pay_params = new NoPwdPayParams();

    /**
     * 免密支付信息对象
     */
    public static class NoPwdPayParams implements BaseModel {
        /**
         * 免密二次确认
         */
        public String nopwd_combine_confirm = "";
        /**
         * 免密预展示
         */
        public String nopwd_pre_show = "";

        /**
         * 是否需要二次确认
         */
        public boolean isNoPwdCombineConfirm() {
            // Only the exact string "1" counts as true; values like "true", " 1" or an empty
            // string give false.
            return "1".equals(nopwd_combine_confirm);
        }

        /**
         * 是否需要预展示
         */
        public boolean isNoPwdPreShow() {
            return "1".equals(nopwd_pre_show);
        }
    }
}
