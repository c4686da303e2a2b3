/*
 * When newInfo is non-null and VIP, removes failed docs if currentDoc is set, then clears
 * currentDoc. Otherwise nothing happens.
 */
package com.bd.librag

import com.bd.ai.VipInfo

internal class VipInfoCoroutine(
    private val fragment: KnowledgeFragment
) {
    suspend operator fun invoke(newInfo: VipInfo?) {
        if (newInfo != null && newInfo.isVip) {
            if (fragment.currentDoc != null) {
                fragment.removeFailedDocs()
            }
            fragment.currentDoc = null
        }
    }

}
