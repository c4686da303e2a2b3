/*
 * Runs loadKnbInfo for the given info inside withProgressDialog, with cancelable set to true.
 */
package com.bd.librag

import unnamed.withProgressDialog

internal suspend fun KnowledgeFragment.launchKnbInfo(info: KnbInfo) {
    withProgressDialog(cancelable = true) { loadKnbInfo(info) }
}
