/*
 * Carries a rule check outcome: a code defaulting to -1, an optional message and strategy names,
 * performance data, and a mutable useFFF flag.
 */
package unnamed

class RuleResult(
    val code: Int = -1,

    val msg: String? = null,

    val performance: Performance = Performance(),

    val strategyNames: List<String>? = null,
) {
    var useFFF: Boolean = false


    override fun toString(): String {
        return "[code = $code, msg = $msg, strategyNames = $strategyNames, performance = $performance, useFFF = $useFFF]"
    }
}
