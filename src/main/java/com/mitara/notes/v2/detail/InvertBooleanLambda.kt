/*
 * Suspend function that returns the negation of its Boolean argument.
 */
package com.mitara.notes.v2.detail

internal class InvertBooleanLambda : suspend (Boolean) -> Boolean {
    override suspend fun invoke(it: Boolean): Boolean = !it
}
