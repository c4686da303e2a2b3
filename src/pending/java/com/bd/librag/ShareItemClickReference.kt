/*
 * Forwards a clicked share item to the fragment's onShareItemClick handler.
 */
package com.bd.librag

internal class ShareItemClickReference(private val fragment: KBControllerFragment) : (ShareItem) -> Unit {

    override fun invoke(shareItem: ShareItem) {
        fragment.onShareItemClick(shareItem)
    }
}
