/*
 * Saves the KnbInfo through the fragment's view model and notifies the record, then either pops
 * back through RAGRecordFragment or returns the save result as the edit result.
 */
package com.bd.librag

import androidx.navigation.fragment.findNavController

internal suspend fun KBControllerFragment.handleSaved(knbInfo: KnbInfo): Any {
    val ret = viewModelOf(this).save(knbInfo)
    notifyRecordFor(this)
    
    // 上一页为 RAGRecordFragment 时，直接弹出到 RAGRecordFragment
    val prev = findNavController().previousBackStackEntry
    // The pop runs only for info that is not isSelf and is externally visible, and the Boolean
    // from popBackStack becomes the return value.
    if (prev?.destination?.id == R.id.RAGRecordFragment && !knbInfo.isSelf && knbInfo.isExternallyVisible) {
        // inclusive = true，RAGRecordFragment 一并弹出
        return findNavController().popBackStack(R.id.RAGRecordFragment, true)
    }
    returnEditResultFor(this, ret)
    return Unit
}
