/*
 * Forwards an Int conversion and two Char helpers straight to qk0 and rk0, adding no logic of its
 * own.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.SinceKotlin

@PublishedApi
internal fun convertInt(value: Int): Int = qk0.OooO00o(value)

public fun Char.isWhitespaceOrSpace(): Boolean = qk0.OooO0OO(this)

@SinceKotlin("1.5")
public fun Char.charToString(): String = rk0.OooO0o0(this)
