/*
 * Decides whether a group of checks applies to a function, then runs them. isApplicable filters on
 * whichever of name, regex or name list was set, and each public constructor sets exactly one of
 * them. check runs the vararg checks in order and then additionalChecks. It returns Rejected with
 * the first non-null message, or Allowed when none fails.
 */
package unnamed

/*
    Matches a function by name, regex or name list, then runs the given checks
    and the additional checks; the first failure message rejects the function.
 */
class FunctionChecker private constructor(
    private val name: Name?,
    private val regex: Regex?,
    private val nameList: Collection<Name>?,
    private val additionalChecks: FunctionDescriptor.() -> String?,
    private vararg val checks: Check
) {
    constructor(
        name: Name,
        vararg checks: Check,
        additionalChecks: FunctionDescriptor.() -> String? = { null }
    ) : this(name, null, null, additionalChecks, *checks)

    constructor(
        regex: Regex,
        vararg checks: Check,
        additionalChecks: FunctionDescriptor.() -> String? = { null }
    ) : this(null, regex, null, additionalChecks, *checks)

    constructor(
        nameList: Collection<Name>,
        vararg checks: Check,
        additionalChecks: FunctionDescriptor.() -> String? = { null }
    ) : this(null, null, nameList, additionalChecks, *checks)

    fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean {
        // The three filters are ANDed, and any filter left null passes.
        if (name != null && functionDescriptor.name != name) {
            return false
        }
        if (regex != null) {
            // The regex must match the whole name string, not just part of it.
            if (!regex.matches(functionDescriptor.name.asString())) {
                return false
            }
        }
        return nameList == null || nameList.contains(functionDescriptor.name)
    }

    fun check(functionDescriptor: FunctionDescriptor): CheckResult {
        // The return leaves check at the first failing Check. For checks A and B where A fails, B
        // and additionalChecks never run.
        checks.forEach { check ->
            check.check(functionDescriptor)?.let {
                return CheckResult.Rejected(it)
            }
        }

        // Runs only after every vararg check has passed, with the descriptor as receiver; its
        // default returns null and so always passes.
        additionalChecks(functionDescriptor)?.let {
            return CheckResult.Rejected(it)
        }

        return CheckResult.Allowed
    }
}
