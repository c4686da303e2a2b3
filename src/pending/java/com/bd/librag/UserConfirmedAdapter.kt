/*
 * Wraps the fragment's userConfirmed as a callable object returning its suspended result.
 */
package com.bd.librag

import android.content.Context

internal class UserConfirmedAdapter(private val receiver: KnowledgeFragment) {
    suspend operator fun invoke(context: Context): Boolean {
        return receiver.userConfirmed(context)
    }
}
