/*
 * Holds the data for a deduction agreement: protocol group names, protocol configs, payment state,
 * amounts, next deduction date, account, order link and signing template. The fields are mutable
 * and exposed to Java through @JvmField, and each has a default, so an instance can be built empty
 * and filled in later. The class is a BaseModel and is Serializable. Its one method picks the
 * protocol configs of one group and turns them into JSON.
 */
package unnamed

import android.text.TextUtils
import java.io.Serializable
import org.json.JSONObject

class ProtocolDeductInfo(
    /**
     * 协议组名称
     */
    @JvmField
    var protocol_group_names: HashMap<String, String> = HashMap(),

    /**
     * 协议链接配置
     */
    @JvmField
    var protocol_info: ArrayList<ProtocolConfig> = ArrayList(),

    /**
     * 是否开通支付密码
     */
    @JvmField
    var is_set_pwd: Boolean = false,

    /**
     * 下次扣款时间
     */
    @JvmField
    var next_deduct_date: String = "",

    /**
     * 扣款方式描述
     */
    @JvmField
    var deduct_method_desc: String = "",

    /**
     * 营销分摊金额
     */
    @JvmField
    var promotion_amount: Int = 0,

    /**
     * 用户实付金额
     */
    @JvmField
    var real_trade_amount: Int = 0,

    /**
     * 交易金额
     */
    @JvmField
    var trade_amount: Int = 0,

    /**
     * 用户账号
     */
    @JvmField
    var user_account: String = "",

    /**
     * 订单页链接
     */
    @JvmField
    var deduct_order_url: String = "",

    /**
     * 协议签约卡片模板
     */
    @JvmField
    var sign_template_info: SignTemplateInfo = SignTemplateInfo(),

    /**
     * 营销分摊描述文案
     */
    @JvmField
    var promotion_desc: String = "",
) : BaseModel, Serializable {

    // Collects the JSON form of every protocol config belonging to the given group.
    fun getProtocolJsonListByGroup(groupName: String): ArrayList<JSONObject> {
        val list = ArrayList<JSONObject>()
        for (i in protocol_info) {
            // TextUtils.equals compares by content and does not throw when a config's group is
            // null.
            if (TextUtils.equals(groupName, i.group)) {
                // A config whose conversion gives null is skipped, so the result can be shorter
                // than the number of matching configs.
                JsonObjectMapper.toJson(i)?.let { list.add(it) }
            }
        }
        // A new list on each call, which is empty when no config matches.
        return list
    }
}
