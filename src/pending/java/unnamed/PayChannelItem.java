/*
 * Mutable holder for one payment channel, with its code, display texts, icons, badge marks,
 * account details and nested retain and credit-pay info, all as public fields.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

// 单个支付渠道
public class PayChannelItem implements PayTypeSource {

    public String ptcode = "";
    /**
     * Defaults to -1, while the other int fields start at 0.
     */
    public int index = -1;

    public int status = 0;
    /**
     * String fields default to the empty string rather than null.
     */
    public String icon_url = "";// 图标url

    public String title = "";// 名称
    public String sub_title = "";//  二级文案
    public String sub_title_color = "";
    public String mark = "";// 角标
    public ArrayList<String> mark_array = new ArrayList<String>(); // 多个角标
    public String tips_msg = ""; // 提示文案
    public String need_pwd = "";

    public String tt_mark = "";
    public String mobile_mask = ""; // 要显示的手机号
    public String tt_title = "";
    public String tt_sub_title = "";
    public String tt_sub_title_icon = "";
    public String tt_icon_url = "";

    public String account_type = "";
    public String account = "";
    public String account_name = "";
    public CJPayRetainInfoHolder paytype_item = new CJPayRetainInfoHolder();
    public String paytype_item_info = "";
    public CJPaySubPayTypeInfo creditPayTypeData = new CJPaySubPayTypeInfo();
    /**
     * The only object field with no default, so it stays null unless assigned.
     */
    public JSONObject retain_info_v2;
    public int sign_status = 0;
}
