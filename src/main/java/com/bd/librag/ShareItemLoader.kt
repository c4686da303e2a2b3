/*
 * Loads a share URL for a ShareItem, keyed by knbId when isLocal is true and by publishId
 * otherwise.
 */
package com.bd.librag

import unnamed.ShareItem

class ShareItemLoader(
    private val isLocal: Boolean,
    private val shareItem: ShareItem,
    private val fragment: KBControllerFragment
) {
    suspend operator fun invoke() = fragment.kbViewModel().loadShareUrl(
        if (isLocal) shareItem.knbId else shareItem.publishId
    )
}
