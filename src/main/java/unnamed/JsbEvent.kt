package unnamed

/**
 * Represents a JSBEvent with its details such as URL, module name, method name and timestamp
 *
 * @property url - The url associated with the event (default is an empty string)
 * @property moduleName - The module name associated with the event (default is an empty string)
 * @property methodName - The method name associated with the event (default is an empty string)
 * @property timestamp - The timestamp of when the event occurred (default is the current time in milliseconds)
 */
data class JsbEvent(
    private val url: String = "",
    private val moduleName: String = "",
    private val methodName: String = "",
    val timestamp: Long = System.currentTimeMillis()
) : Tagged {
    /**
     * Fixed for every instance, whatever the field values.
     */
    override fun getTag(): String = "JsbEvent"

    /**
     * Returns true if the given object is equal to this object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsbEvent) return false

        // Timestamp takes part, so two events with the same url, module and method, created in
        // different milliseconds, are not equal.
        return url == other.url &&
            moduleName == other.moduleName &&
            methodName == other.methodName &&
            timestamp == other.timestamp
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // Hashes the same four fields as equals, so equal events always get equal hash codes.
        var result = url.hashCode()
        result = 31 * result + moduleName.hashCode()
        result = 31 * result + methodName.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }
}
