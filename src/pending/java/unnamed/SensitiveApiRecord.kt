/*
 * Record carrying a Throwable, its message and thread name, plus mutable maps, rule and strategy
 * collections defaulting to empty insertion-ordered ones, implementing Wrapper.
 */
package unnamed

class SensitiveApiRecord(
    override val throwable: Throwable,
    override val message: String,
    override val threadName: String,
    override val customMap: MutableMap<String, String> = LinkedHashMap(),
    override val filterMap: MutableMap<String, String> = LinkedHashMap(),
    override var stackInfo: String? = null,
    override val eventName: String = "",
    override var eventType: String = "Unknown",
    override var ruleModels: MutableSet<String> = LinkedHashSet(),
    override var strategyNames: MutableList<String> = ArrayList()
) :
    Wrapper
