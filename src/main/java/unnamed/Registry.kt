/*
 * Holds a shared copy-on-write list of FloatingViewEvent entries; names gathers every entry's
 * resourcePages into one set.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

object Registry {

    val entries: MutableList<FloatingViewEvent> = CopyOnWriteArrayList()
    private val codes = listOf(2002, 2006, 2003)


    val names: Set<String>
        get() {
            val names = mutableListOf<String>()

            for (code in entries) {
                names.addAll(code.resourcePages)
            }

            // toSet drops pages shared between entries.
            return names.toSet()
        }
}
