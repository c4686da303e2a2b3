/*
 * Parameter check for code 102900 that turns a command argument into one map per command. It
 * rejects a map whose command exactly matches a listed entry.
 */
package unnamed

import android.content.Context

object RuntimeExecRule : ParamCheck {
    override val codes: List<Int> = listOf(102900)
    private val blockedCommands = listOf(
        "pm list package",
        "pm list packages",
        "cat /proc/net/arp",
        "ifconfig"
    )

    override fun buildParams(originParameters: Array<Any?>?): Set<Map<String, Any?>> {
        val params = linkedSetOf<Map<String, Any?>>()
        val arg = originParameters?.firstOrNull() ?: return params
        when (arg) {
            is String -> params += mapOf(PARAM_CMD to arg)
            is Array<*> -> {
                // Each non-empty trimmed String element becomes its own map, and other elements
                // are skipped. The linked set drops duplicate commands.
                arg.forEach { item ->
                    (item as? String)?.trim()?.takeIf { it.isNotEmpty() }?.let {
                        params += mapOf(PARAM_CMD to it)
                    }
                }
            }
        }
        return params
    }

    override fun isAllowed(context: Context, params: Map<String, Any?>?): Boolean {
        // With no parameters there is nothing to check, so the call is allowed.
        if (params.isNullOrEmpty()) return true
        return params[PARAM_CMD] !in blockedCommands
    }

    override fun tag(): String = "runtime_exec"

    private const val PARAM_CMD = "extra_parameter_cmd"
}
