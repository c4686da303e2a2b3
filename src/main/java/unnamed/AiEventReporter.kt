/*
 * Turns app actions into analytics events. Each report method builds a new JSONObject, fills it
 * with its arguments under fixed keys, and passes it to AppLogHelper.reportEvent under a fixed or
 * caller-given event name. Optional keys are written only when their argument is present, so an
 * absent value is left out rather than sent as JSON null. describeErrorCode, buildVipProperties
 * and formatRemainingTimes turn server codes and VipInfo into values these reports can carry. The
 * object holds only two read-only name maps, so its methods need no setup and can be called in any
 * order.
 */
package unnamed

import android.text.TextUtils

import com.bd.ai.VipInfo
import com.draberen.applogdeviceid.AppLogHelper

import kotlin.jvm.JvmOverloads

import org.json.JSONException
import org.json.JSONObject

object AiEventReporter {

    /**
     * Keyed by ResultCodes constants. Map.get returns null for any code not listed, so callers
     * must handle a missing name.
     */
    val aiFeatureNames: Map<String, String> = mapOf(
        ResultCodes.CODE_1 to "ai_assistant_ziyouxie",
        ResultCodes.CODE_2 to "ai_assistant_tigangmoban",
        ResultCodes.CODE_6 to "ai_assistant_tounaofengbao",
        ResultCodes.CODE_7 to "ai_assistant_runse",
        ResultCodes.CODE_8 to "ai_assistant_kuoxie",
        ResultCodes.CODE_9 to "ai_assistant_jianxie",
        ResultCodes.CODE_10 to "ai_assistant_paiban",
        ResultCodes.CODE_11 to "ai_assistant_tilian",
        ResultCodes.CODE_12 to "ai_assistant_jiaodui",
        ResultCodes.CODE_20 to "ai_assistant_xuxie",
        ResultCodes.CODE_100 to "ai_assistant_yuqizhuanbian",
        ResultCodes.CODE_201 to "ai_assistant_tuiguangwenan",
        ResultCodes.CODE_RAG to "ai_assistant_rag",
        ResultCodes.CODE_202 to "ai_assistant_chuangyi"
    )

    /**
     * Maps payment type codes to short channel names; any other type looks up as null.
     */
    val payChannelNames: Map<String, String> = mapOf(
        "ALIPAY" to "Ali",
        "WECHAT" to "WeChat"
    )

    fun reportCreationFail(page: String, reason: String) {
        AppLogHelper.reportEvent("AI_creation_fail", JSONObject().apply {
            put("page", page)
            put("reason", reason)
        })
    }

    /**
     * generation_state is written as a JSON number, not a string.
     */
    fun reportCreation(generationState: Int, item: String, page: String) {
        AppLogHelper.reportEvent("AI_creation", JSONObject().apply {
            put("generation_state", generationState)
            put("item", item)
            put("page", page)
        })
    }

    /**
     * remainingTimes is sent as the caller's string, for example formatRemainingTimes output such
     * as "-1" for a VIP user.
     */
    fun reportFunction(item: String, remainingTimes: String, from: String? = null) {
        AppLogHelper.reportEvent("AI_function", JSONObject().apply {
            put("number_of_remaining_times", remainingTimes)
            put("item", item)
            // TextUtils.isEmpty skips both null and "", unlike reportClick and reportEvent,
            // which skip only null.
            if (!TextUtils.isEmpty(from)) {
                put("from", from)
            }
        })
    }

    @JvmOverloads
    fun reportClick(item: String, card: String, page: String, extra: Any? = null, from: String? = null) {
        AppLogHelper.reportEvent("click", JSONObject().apply {
            put("card", card)
            put("page", page)
            put("item", item)
            if (extra != null) put("extra", extra)
            if (from != null) put("from", from)
        })
    }

    fun reportEvent(event: String, item: String, page: String, from: String? = null, remainingTimes: String? = null) {
        AppLogHelper.reportEvent(event, JSONObject().apply {
            put("item", item)
            put("page", page)
            if (from != null) put("from", from)
            if (remainingTimes != null) put("number_of_remaining_times", remainingTimes)
        })
    }

    /**
     * genSuccess goes out as a JSON boolean and the word count as a number.
     */
    fun reportWordResult(generationWordCount: Int, genSuccess: Boolean, page: String) {
        AppLogHelper.reportEvent("AI_result", JSONObject().apply {
            put("word_generation_count", generationWordCount)
            put("ai_generate_success", genSuccess)
            put("page", page)
        })
    }

    /**
     * The remainingTimes argument is written under remaining_days; item is left out when null.
     */
    fun reportRemainingDays(event: String, page: String, item: String?, remainingTimes: Int) {
        AppLogHelper.reportEvent(event, JSONObject().apply {
            put("page", page)
            put("remaining_days", remainingTimes)
            if (item != null) put("item", item)
        })
    }

    fun reportMultipleCount(event: String, item: String, page: String, count: Int) {
        AppLogHelper.reportEvent(event, JSONObject().apply {
            put("item", item)
            put("page", page)
            put("multiple_count", count)
        })
    }

    // Maps a server error code to the reason string used in reports.
    fun describeErrorCode(code: Int): String = when (code) {
        // For example, 10020 gives free_time_limit, while an unlisted code such as 500 gives
        // UnknownReason:500, so the raw code is never lost.
        10005 -> "not_logged_in"
        10010 -> "need_vip"
        10020 -> "free_time_limit"
        10021 -> "pre_minute_limit"
        else -> "UnknownReason:$code"
    }

    /**
     * A null VipInfo yields is_vip false, last_pay_price 0 and number_of_remaining_times "-999"; a
     * non-VIP with aiFreeQuota 3 yields "3". A new map is built on each call.
     */
    fun buildVipProperties(value: VipInfo?): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            put("is_vip", if (value != null) value.isVip else false)
            put("last_pay_price", if (value != null) value.lastPayPrice else 0)
            put("number_of_remaining_times", formatRemainingTimes(value))
        }

    // -999 when there is no info, -1 for VIP users, otherwise the free quota left.
    fun formatRemainingTimes(value: VipInfo?): String {
        val result = when {
            value == null -> -999
            value.isVip -> -1
            else -> value.aiFreeQuota
        }
        // The String result matches the String remainingTimes parameters of reportFunction,
        // reportEvent and reportPageShow.
        return result.toString()
    }

    fun reportInterruptResult(item: String, dialog: String, page: String) {
        AppLogHelper.reportEvent("AI_creation_interrupt_result", JSONObject().apply {
            put("item", item)
            put("dialog", dialog)
            put("page", page)
        })
    }

    @JvmOverloads
    fun reportShowCard(item: String, card: String, page: String, extra: String? = null) {
        AppLogHelper.reportEvent("show", JSONObject().apply {
            put("card", card)
            put("page", page)
            put("item", item)
            // extra is put even when null; org.json's JSONObject.put removes the key for a null
            // value, so the event then carries no extra field.
            put("extra", extra)
        })
    }

    fun reportPageShow(from: String, page: String, remainingTimes: String?) {
        AppLogHelper.reportEvent("page_show", JSONObject().apply {
            put("from", from)
            put("page", page)
            if (remainingTimes != null) put("number_of_remaining_times", remainingTimes)
        })
    }

    fun reportSkipAds(reason: String) {
        AppLogHelper.reportEvent("skip_ads", JSONObject().apply {
            put("reason", reason)
        })
    }

    @Throws(JSONException::class)
    fun reportOrderCreation(from: String, originPrice: String, price: String, creationState: String) {
        AppLogHelper.reportEvent("order_creation", JSONObject().apply {
            put("from", from)
            put("origin_price", originPrice)
            put("price", price)
            put("creation_state", creationState)
        })
    }

    /**
     * Same keys as reportOrderCreation, with creation_state replaced by pay_type and pay_status.
     */
    @Throws(JSONException::class)
    fun reportOrderResult(from: String, originPrice: String, price: String, payType: String, payStatus: String) {
        AppLogHelper.reportEvent("order_result", JSONObject().apply {
            put("from", from)
            put("origin_price", originPrice)
            put("price", price)
            put("pay_type", payType)
            put("pay_status", payStatus)
        })
    }

    /**
     * The event name and key set are fixed, and all five values go out as strings.
     */
    fun reportUpgradePayFloatingLayer(from: String, item: String, originPrice: String, price: String, memberPackage: String) {
        AppLogHelper.reportEvent("upgrade_plus_pay_floating_layer", JSONObject().apply {
            put("from", from)
            put("origin_price", originPrice)
            put("price", price)
            put("item", item)
            put("member_package", memberPackage)
        })
    }

    /**
     * Shares the show event name with reportShowCard but sends from instead of card and item.
     */
    fun reportShowFrom(page: String, from: String) {
        AppLogHelper.reportEvent("show", JSONObject().apply {
            put("page", page)
            put("from", from)
        })
    }

    /**
     * The caller chooses the event name; index goes out as the JSON number item_index.
     */
    fun reportItemIndex(event: String, item: String, page: String, index: Int) {
        AppLogHelper.reportEvent(event, JSONObject().apply {
            put("item", item)
            put("page", page)
            put("item_index", index)
        })
    }

    /**
     * bg_time is sent as a number in whatever unit the caller passes.
     */
    fun reportAppLaunch(type: String, page: String, bgTime: Int) {
        AppLogHelper.reportEvent("note_app_launch", JSONObject().apply {
            put("type", type)
            put("page", page)
            put("bg_time", bgTime)
        })
    }
}
