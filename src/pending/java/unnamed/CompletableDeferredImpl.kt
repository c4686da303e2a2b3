/*
 * Implements xl0 on the o83 base: links to the optional parent at construction and casts inherited
 * results to T.
 */
package unnamed

internal class CompletableDeferredImpl<T>(parent: d83?) : o83(true), xl0<T> {
    init { o00Oo0(parent) }
    override fun OooOo0o(): rd6<T> = OooooO0() as rd6<T>

    override suspend fun OooO00o(): T = Oooo0o() as T

    override fun OooO0O0(): T = OoooOoO() as T
     override fun OooO0oO(value: T)= o00oO0O(value)
    override fun OooooOO(): Boolean = true
}
