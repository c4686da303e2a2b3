/*
 * Wraps a list of Locale2 values as an immutable Collection, passing size, membership and
 * iteration to that list, with equality and hash taken from the list's contents. The companion
 * reads the current list from the LocaleManager singleton and offers one shared empty instance.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
class LocaleList2(
    val localeList: List<Locale2>,
) : Collection<Locale2> {

    override val size: Int = localeList.size

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until size.
     */
    fun getLocale(index: Int): Locale2 = localeList[index]

    fun containsLocale(element: Locale2): Boolean = localeList.contains(element)

    override fun contains(element: Locale2): Boolean = containsLocale(element)

    override fun containsAll(elements: Collection<Locale2>): Boolean = localeList.containsAll(elements)

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is LocaleList2 -> false
            // Lists compare element by element in order, so [en, fr] and [fr, en] are not equal.
            localeList != other.localeList -> false
            else -> true
        }

    override fun hashCode(): Int = localeList.hashCode()

    override fun isEmpty(): Boolean = localeList.isEmpty()

    override fun iterator(): Iterator<Locale2> = localeList.iterator()

    override fun toString(): String = "LocaleList(localeList=$localeList)"

    companion object {
        /**
         * A getter, so each access asks LocaleManager again instead of caching a value.
         */
        val current: LocaleList2
            get() = LocaleManager.getInstance().current

        private val EMPTY = LocaleList2(emptyList())

        /**
         * Returns the same EMPTY object on every call.
         */
        fun getEmpty(): LocaleList2 = EMPTY
    }
}
