/*
 * Suspending negation of a flag: true yields false, false yields true.
 */
package com.mitara.notes.v2.detail

internal class InvertedFlagSuspend {
    suspend operator fun invoke(focused: Boolean): Boolean = !focused
}
