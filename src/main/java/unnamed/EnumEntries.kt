package unnamed

import kotlin.SinceKotlin

/**
 * A read-only [List]-like view into an enum entries list.
 *
 * Any modifying operations such as [MutableList.add] and [MutableList.remove] are prohibited.
 */
@SinceKotlin("1.9")
sealed interface EnumEntries<E : Enum<E>> : List<E>
