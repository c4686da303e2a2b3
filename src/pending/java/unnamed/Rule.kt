/*
 * A rule node that extends RuleDetail with child rules, instructions and control-flow checker
 * settings. Equality and hashing use the key. Control rules (type 2) must also match on strategy.
 * toString builds a brace-wrapped summary of the fields that are set.
 */
package unnamed

import com.bytedance.express.command.Instruction
import com.google.gson.JsonElement

class Rule(
    title: String? = null,
    var children: List<Rule>? = null,
    conf: JsonElement? = null,
    cel: String? = null,
    key: String? = null,
    //分类
    var type: Int? = null,
    var il: List<Instruction>? = null,
    var strategy: String? = null,
    var space: String? = null,


    // 控制流参数
    var controlParams: List<String>? = null,
    var checkerType: Int? = null,
    var checkerLimit:Int? = null,
    var checkerInterval:Long? = null,
) : RuleDetail(title, conf, cel, key) {


    companion object {
        const val TYPE_RULE_CONTROL = 2
    }

    /**
     * Always reads as null, and any assigned value is discarded.
     */
    var extraConfig: PropertiesConfiguration?
        get() = null
        set(_) {}

    var items: List<InstructionSource>? = null
    var transform: ((Environment2)->Any?)? = null

    override fun equals(other: Any?): Boolean {
        if (other !is Rule) {
            return false
        }
        // If either side is a control rule, the keys and strategies must both match. For example,
        // key "a" with strategies "x" and "y" gives unequal rules.
        if (type == TYPE_RULE_CONTROL || other.type == TYPE_RULE_CONTROL) {
            return key == other.key && strategy == other.strategy
        }
        return key == other.key
    }

    /**
     * Uses the key only, which stays consistent with equals because equal rules always share a
     * key. A null key hashes to 0.
     */
    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }

    override fun toString(): String {
        return buildString {
            append("{")
            if (!cel.isNullOrEmpty()) {
                append(" cel = ${cel}")
            }
            if (conf != null) {
                append(" conf = ${conf}")
            }
            if (!key.isNullOrEmpty()) {
                append(" key = ${key}")
            }
            // Each child's own toString is appended after a newline and the "child = " prefix.
            if (children?.isNullOrEmpty() == false) {
                appendLine()
                append("child = ")
                children!!.map {
                    append("  $it")
                }
            }
            if (type != null) {
                append("type = ${type}")
            }
            // The checker settings are printed only for control rules.
            if (type == TYPE_RULE_CONTROL) {
                append("c_para = $controlParams")
                append("c_type = $checkerType")
                append("c_limi = $checkerLimit")
                append("c_ival = $checkerInterval")
            }

            append("}")
        }
    }
}
