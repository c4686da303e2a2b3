/*
 * Carries a throwable along with an optional thread, a label, string data and an offline flag, and
 * reports the fixed tag "ExceptionEvent".
 */
package unnamed

class ExceptionEvent(
    val thread: Thread? = null,
    val e: Throwable,
    val label: String = "",
    val data: Map<String, String>? = null,
    val isThrowWhenOffline: Boolean = false,
) : Tagged {
    override val tag: String
        get() = "ExceptionEvent"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExceptionEvent) return false
        if (thread != other.thread) return false
        // Throwable keeps identity equality unless a subclass overrides it, so two distinct
        // exception objects make the events unequal even if their messages match.
        if (e != other.e) return false
        if (label != other.label) return false
        if (data != other.data) return false
        if (isThrowWhenOffline != other.isThrowWhenOffline) return false
        return true
    }

    override fun hashCode(): Int {
        // A null thread or null data adds 0 to the hash, and the flag adds 1 or 0.
        var result = thread?.hashCode() ?: 0
        result = 31 * result + e.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (if (isThrowWhenOffline) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ExceptionEvent(thread=$thread, e=$e, label=$label, data=$data, isThrowWhenOffline=$isThrowWhenOffline)"
    }

    companion object
}
