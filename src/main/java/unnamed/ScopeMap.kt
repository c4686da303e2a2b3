/*
 * Multimap from keys to scopes. It stores a lone scope directly and allocates a MutableScatterSet
 * only once a key gets a second distinct scope. remove and removeScope drop a key as soon as its
 * set empties, so contains and size count only keys that still have scopes.
 */
package unnamed

import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.collection.mutableScatterMapOf

// Each key maps either to a single scope or to a MutableScatterSet of scopes.
class ScopeMap<Key : Any, Scope : Any> {
    val table: MutableScatterMap<Any, Any> = mutableScatterMapOf()

    fun add(key: Key, scope: Scope) {
        // Example: add(k, a) stores a. add(k, b) replaces it with {a, b}. add(k, a) on a lone a
        // leaves it unchanged, since the check is by identity.
        table.compute(key) { _, previous ->
            when {
                previous == null -> scope
                previous is MutableScatterSet<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    (previous as MutableScatterSet<Scope>).add(scope)
                    previous
                }
                previous !== scope -> MutableScatterSet<Scope>().apply {
                    @Suppress("UNCHECKED_CAST")
                    add(previous as Scope)
                    add(scope)
                }
                else -> previous
            }
        }
    }

    fun clear() {
        table.clear()
    }

    fun contains(key: Key): Boolean =
        table.containsKey(key)

    fun remove(key: Key, scope: Scope): Boolean {
        val entry = table[key] ?: return false

        return when (entry) {
            is MutableScatterSet<*> -> {
                @Suppress("UNCHECKED_CAST")
                val removed = (entry as MutableScatterSet<Scope>).remove(scope)
                if (removed && entry.isEmpty()) {
                    table.remove(key)
                }
                removed
            }
            // This branch matches by equals, whereas add and removeScope compare lone scopes by
            // identity.
            scope -> {
                table.remove(key)
                true
            }
            else -> false
        }
    }

    fun size(): Int =
        table.size

    fun removeScope(scope: Scope) {
        table.removeIf { _, value ->
            if (value is MutableScatterSet<*>) {
                @Suppress("UNCHECKED_CAST")
                val set = value as MutableScatterSet<Scope>
                set.remove(scope)
                set.isEmpty()
            } else {
                value === scope
            }
        }
    }

    /**
     * Overwrites the entry, discarding any set the key held.
     */
    operator fun set(key: Key, scope: Scope) {
        table.set(key, scope)
    }
}
