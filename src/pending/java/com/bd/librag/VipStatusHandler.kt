/*
 * When a non-null VIP info reports VIP, retries the failed docs if a document was selected, then
 * clears the selection either way.
 */
package com.bd.librag

import com.bd.ai.VipInfo

class VipStatusHandler(private val fragment: KnowledgeFragment) {
    suspend operator fun invoke(it: VipInfo?) {
        // 成为VIP后处理之前选中的文档并清空选中状态
        it?.let { vipInfo ->
            if (vipInfo.isVip()) {
                fragment.getSelectedDoc()?.let {
                    fragment.retryFailedDocs()
                }
                fragment.setSelectedDoc(null)
            }
        }
    }
}
