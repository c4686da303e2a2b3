/*
 * Function object that forwards a clicked ShareItem to the fragment's onShareItemClick.
 */
package com.bd.librag

import unnamed.ShareItem

class ShareItemClickRef(private val receiver: KBControllerFragment) : (ShareItem) -> Unit {
    override fun invoke(item: ShareItem) {
        receiver.onShareItemClick(item)
    }
}
