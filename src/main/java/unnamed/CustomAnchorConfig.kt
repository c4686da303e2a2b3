/*
 * Holds a global on/off flag, a detection delay defaulting to 2000 and a list of case ids, read by
 * Gson from the annotated JSON keys; equals, hashCode and toString are written out so the array
 * counts by its contents.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/*
* Enabled: 全局开关
* DetectDelay: 检测延迟时间
* DisabledCaseId: 用于标记不需要放心锚的场景id值
* */
class CustomAnchorConfig(
    @SerializedName("Enabled") private val enabled: Boolean = true,
    @SerializedName("DetectDelay") private val detectDelay: Long = 2000,
    @SerializedName("DisabledCaseIds") private val disabledCaseId: Array<String> = arrayOf()
) {

    /**
     * Starts at 1 or 0 for the flag and folds in each field with multiplier 31, hashing the array
     * by content so equal configs hash alike.
     */
    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + detectDelay.hashCode()
        result = 31 * result + disabledCaseId.contentHashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomAnchorConfig) return false
        if (enabled != other.enabled) return false
        if (detectDelay != other.detectDelay) return false
        // The array is compared by content.
        if (!disabledCaseId.contentEquals(other.disabledCaseId)) return false
        return true
    }

    override fun toString(): String {
        return "CustomAnchorConfig(enabled=$enabled, detectDelay=$detectDelay, disabledCaseId=${disabledCaseId.contentToString()})"
    }
}
