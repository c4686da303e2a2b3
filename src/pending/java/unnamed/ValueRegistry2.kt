/*
 * Keeps values restored from saved state and providers registered under string keys. getValue
 * hands out each restored value once, consuming each list front to back. getAllValues merges the
 * unconsumed restored values with the current output of every provider and checks each non-null
 * result with canBeSaved. Each registration can be undone through the handle that register
 * returns.
 */
package unnamed

class ValueRegistry2(
    restored: Map<String, List<Any?>>?,
    private val canBeSaved: (Any) -> Boolean
) : ValueRegistry {
    /**
     * This is a mutable copy, so consuming values never changes the caller's map. A null map gives
     * an empty one.
     */
    private val restoredValues: MutableMap<String, List<Any?>> =
        restored?.let { MapUtils.toMutableMap(it) } ?: LinkedHashMap()
    private val valueProviders: MutableMap<String, MutableList<Function0<Any?>>> =
        LinkedHashMap()

    override fun contains(value: Any): Boolean {
        return canBeSaved(value)
    }

    override fun register(key: String, value: Function0<Any?>): ValueRegistry.Registration {
        // A blank key is rejected with IllegalArgumentException before anything is stored.
        if (KeyValidator.isBlank(key)) {
            throw IllegalArgumentException("Registered key is empty or blank".toString())
        }
        val list = valueProviders[key] ?: run {
            val arrayList = ArrayList<Function0<Any?>>()
            valueProviders[key] = arrayList
            arrayList
        }
        list.add(value)
        return object : ValueRegistry.Registration {
            override fun unregister() {
                // The key is removed first and put back only if providers remain, so a key whose
                // last provider is unregistered is dropped instead of lingering as an empty list.
                val list = valueProviders.remove(key)
                list?.remove(value)
                if (list != null && !list.isEmpty()) {
                    valueProviders[key] = list
                }
            }
        }
    }

    override fun getValue(key: String): Any? {
        // Example: with "a" -> [1, 2], the first call returns 1 and leaves [2]. The second returns
        // 2 and drops the key, and a third returns null.
        val list = restoredValues.remove(key)
        if (list == null || list.isEmpty()) {
            return null
        }
        if (list.size > 1) {
            restoredValues[key] = list.subList(1, list.size)
        }
        return list[0]
    }

    override fun getAllValues(): Map<String, List<Any?>> {
        val destination = MapUtils.toMutableMap(restoredValues)
        val collectedValues = valueProviders
        for ((key, value) in collectedValues) {
            val size = value.size
            // When a key has several providers, a list of all their results is stored, nulls
            // included. A single provider stores a singleton list only when its result is
            // non-null.
            if (size != 1) {
                val list = ArrayList<Any?>(size)
                for (index in 0 until size) {
                    val providedValue = value[index].invoke()
                    // Any non-null result that canBeSaved rejects aborts the whole save with
                    // IllegalStateException.
                    if (!(providedValue == null || contains(providedValue))) {
                        throw IllegalStateException(
                            (ErrorMessages.unsavedValueMessage(providedValue)).toString()
                        )
                    }
                    list.add(providedValue)
                }
                destination[key] = list
            } else {
                val providedValue = value[0].invoke()
                // A null result from a single provider stores nothing, so any unconsumed restored
                // value for that key stays in the output.
                if (providedValue != null) {
                    if (!contains(providedValue)) {
                        throw IllegalStateException(
                            (ErrorMessages.unsavedValueMessage(providedValue)).toString()
                        )
                    }
                    destination[key] = CollectionUtils7.singletonList(providedValue)
                }
            }
        }
        return destination
    }
}
