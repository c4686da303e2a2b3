/*
 * Turns JSON rule trees into Rule objects. parseRules walks an array and hands each entry to
 * parseRule, which recurses into "children", reads the instructions and the type-2 fields, and
 * records the rule in a shared list. When TimonAppConfig is enabled, parseRule then compiles the
 * rule's instructions and commands; otherwise, in debug mode, it reports the rule. Last,
 * resolveConf rewrites the rule's conf by substituting strings that start with "$".
 */
package unnamed

import com.bytedance.express.command.Instruction
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

// 规则解析器
object RuleParser {
    private val gson = Gson()
    private val ruleCache = RuleCache()
    /**
     * Receives every rule parseRule builds. Children land before their parent because they are
     * parsed first.
     */
    private val rules = mutableListOf<Rule>()


    /**
     * Returns a deep copy of conf. Only string values held directly by an object are substituted,
     * so "$" strings that are array items stay unchanged. Example: for {"a":"$uid"}, "uid" is
     * looked up, and "a" becomes the value's Gson tree if the lookup yields non-null.
     */
    private fun resolveConf(conf: JsonElement?): JsonElement? {
        if(conf == null || conf is JsonNull || conf.isJsonPrimitive) return conf
        return when (conf) {
            is JsonObject -> {
                val result = JsonObject()
                for ((key, value) in conf.entrySet()) {
                    if (value != null && value.isJsonPrimitive && value.asJsonPrimitive?.isString == true) {
                        val txt = value.asString
                        if (txt.startsWith("$")) {
                            val key2= txt.substring(1, txt.length)
                            val go = ValueResolver.resolve(key2)?.value
                            // A null lookup falls through, so the original string is kept.
                            if (go!= null) {
                                // 可能有 Data类转换再转JSON
                                result.add(key, gson.toJsonTree(go))
                                continue
                            }
                        }
                    }
                    result.add(key, resolveConf(value))
                }
                result
            }
            is JsonArray -> {
                val result = JsonArray()
                for (item in conf) {
                    result.add(resolveConf(item))
                }
                result
            }
            else -> null
        }

    }

    fun parseStringList(element: JsonElement?): List<String>? {
        if (element == null || !element.isJsonArray) return null
        val list = mutableListOf<String>()
        for (i in element.asJsonArray) {
            list.add(i.asString)
        }
        return list
    }

    fun parseInstructions(element: JsonElement?): List<Instruction>? {
        // Returns null while TimonAppConfig is disabled, so rules then carry no parsed instructions.
        if (!TimonAppConfig.isEnabled() || element == null || !element.isJsonArray) return null
        val list = mutableListOf<Instruction>()
        for (i in element.asJsonArray) {
            val s = i.asJsonObject

            val ins = s["i"]
            // Shifting left 18 and then arithmetically right 28 keeps bits 10 to 13 of the code,
            // sign-extended. For example, 0x0C00 gives 3, while 0x2000 gives -8.
            val ty = TypeCodeMapper.fromCode(ins.asInt shl 18 shr  28)

            val ele = s["v"]
            val value: Any = when (ty) {
                ValueType.BOOL -> ele.asBoolean
                ValueType.INT -> ele.asInt
                ValueType.LONG -> ele.asLong
                ValueType.FLOAT -> ele.asFloat
                ValueType.DOUBLE -> ele.asDouble
                ValueType.STRING -> ele.asString
                ValueType.CHAR -> ele.asCharacter
                ValueType.COLLECTION -> TODO("")
                else -> "null"
            }
            // The full code is stored, not the extracted type.
            list.add(Instruction(s["i"].asInt, value))
        }
        return list
    }

    fun parseRule(element: JsonElement?): Rule? {
        if (element == null || !element.isJsonObject) return null
        val j = element.asJsonObject ?: return null
        val title = j["title"]?.asString
        val conf = j["conf"]
        val cel = j["cel"]?.asString
        val children = parseRules(j["children"])
        val instr = parseInstructions(j["il"])
        // type defaults to 0. Only type 2 reads the c_ fields, which default to an empty list, 1,
        // 0 and 0L.
        val type = j["type"]?.asInt ?: 0
        val rule = Rule(
                title = title,
                children = children,
                conf = conf,
                cel = cel,
                type = type,
                il = instr
        )
        if (rule.type == 2) {
            rule.cParams = parseStringList(j["c_para"]) ?: listOf()
            rule.cType = j["c_type"]?.asInt?: 1
            rule.cLimit = j["c_limi"]?.asInt ?: 0
            rule.cIval = j["c_ival"]?.asLong ?: 0L
        }
        // The rule is recorded before compilation, so it is kept even when compilation fails.
        rules.add(rule)
        if (TimonAppConfig.isEnabled()) {
            // Any exception from compilation is caught and discarded, so the rule is still
            // returned.
            runCatching {
                // Uses the parsed instructions first, then compiles cel (an empty string when
                // absent), then falls back to the rule's conditions.
                if (rule.il.isNullOrEmpty()) {
                    rule.il = ExpressionCompiler.compileToInstructions(rule.cel ?: "")
                }
                if (rule.il.isNullOrEmpty()) {
                    rule.commands = TimonAppConfig.compileConditions(rule)
                    rule.conditions?.let {
                        val instructions = it.map { condition -> condition.toInstruction() }.toList()
                        rule.il = instructions
                        ExpressionCompiler.compileCommands(rule.cel ?: "", rule.il!!)
                    }
                } else {
                    // Each existing instruction becomes a command through the runtime's registry.
                    rule.il?.let {
                        rule.commands = rule.il?.map{ InstructionMapper.toCommand(it, TimonAppConfig.runtime().registry()) }
                    }
                }
                if (!rule.il.isNullOrEmpty()) {
                    ExpressionCompiler.compileCommands(rule.cel ?: "", rule.il!!)
                }
            }
        } else {
            if (TimonAppConfig.isDebug()) {
                // A null flag counts as false. In that case the report is posted to TaskDispatcher
                // with zero delay.
                if (MainThreadRunner.flag().get()?: false) {
                    MainThreadRunner.run {
                        TimonAppConfig.reportRule(rule)
                    }
                } else {
                    TaskDispatcher.instance.postDelayed({
                        TimonAppConfig.reportRule(rule)
                    }, 0)
                }
            }
        }
        rule.conf = resolveConf(rule.conf)
        return rule
    }

    /**
     * Returns null for absent or non-array input. Entries for which parseRule returns null are
     * skipped.
     */
    fun parseRules(element: JsonElement?): List<Rule>? {
        if (element == null || !element.isJsonArray) return null
        val list = mutableListOf<Rule>()
        val a = element.asJsonArray
        for (v in a) {
            val ru = parseRule(v.asJsonObject) ?: continue
            list.add(ru)
        }
        return list
    }
}
