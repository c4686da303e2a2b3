/*
 * Wraps the fragment's suspending userConfirmed check as a suspend function value from Context to
 * Boolean.
 */
package com.bd.librag

import android.content.Context

internal class UserConfirmedReference(
    private val fragment: KnowledgeFragment
) : suspend (Context) -> Boolean {
    override suspend fun invoke(p1: Context): Boolean {
        return fragment.userConfirmed(p1)
    }
}
