/*
 * Built-ins descriptor backed by a storage manager named "DefaultBuiltIns".
 */
package unnamed

class DefaultBuiltIns(init: Boolean = true) : BuiltInsDescriptor(NamedStorageManager("DefaultBuiltIns")) {
    init {
        // Passing false skips initialize, which leaves that call to the caller.
        if (init) {
            initialize(false)
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so Instance builds one object on first access and
         * shares it.
         */
        private val initializer = lazy { DefaultBuiltIns() }

        val Instance: DefaultBuiltIns
            get() = initializer.value
    }
}
