/*
 * Suspending function object returning the logical AND of two Boolean arguments.
 */
package com.bd.librag

internal object BooleanAndFunction : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(p1: Boolean, p2: Boolean): Boolean {
        return p1.and(p2)
    }

}
