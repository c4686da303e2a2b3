/*
 * Suspending negation; PromptFocusWait uses it to match the first unfocused value.
 */
package com.mitara.notes.v2.detail

internal class InvertedFocusSuspend {
    suspend operator fun invoke(focused: Boolean): Boolean = !focused
}
