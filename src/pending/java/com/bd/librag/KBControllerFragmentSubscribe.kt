/*
 * Subscribes via the view model, shows a success toast, then returns the subscribe result as the
 * edit result.
 */
package com.bd.librag

import unnamed.showToastRes

internal suspend fun KBControllerFragment.subscribe(knbInfo: KnbInfo) {
    val ret = viewModelOf(this).subscribe(knbInfo)
    requireContext().showToastRes(R.string.rag_kb_subscribe_success)
    returnEditResultFor(this, ret)
}
