/*
 * Chooses the share item's local or remote URL according to isLocal and resolves it into share
 * link info through the fragment's view model.
 */
package com.bd.librag

/**
 * 获取分享链接信息
 */
internal class ShareLinkAction(
    private val isLocal: Boolean,
    private val shareItem: ShareItem,
    private val fragment: KBControllerFragment
) : suspend () -> ShareUrlInfo {

    override suspend fun invoke(): ShareUrlInfo {
        val url = if (isLocal) shareItem.localUrl else shareItem.remoteUrl
        return fragment.viewModelOf().getShareUrlInfo(url)
    }
}
