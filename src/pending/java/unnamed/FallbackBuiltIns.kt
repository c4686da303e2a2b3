/*
 * Provides one shared BuiltIns instance through getInstance. The companion creates it, and its
 * init block calls initialize(true).
 */
package unnamed

private class FallbackBuiltIns private constructor() :
    BuiltIns(StorageManager("FallbackBuiltIns")) {

    init {
        initialize(true)
    }

    /**
     * Returns the default name filter.
     */
    protected override fun nameFilter(): NameFilter.Default {
        return NameFilter.Default
    }

    companion object {
        private val instance: BuiltIns = FallbackBuiltIns()

        fun getInstance(): BuiltIns {
            return instance
        }
    }
}
