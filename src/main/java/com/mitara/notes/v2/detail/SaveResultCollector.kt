/*
 * Collects save results and shows a short toast for success or failure, using the fragment's
 * context and string resources.
 */
package com.mitara.notes.v2.detail

import android.widget.Toast
import com.mitara.notes.AdSealedState
import com.mitara.notes.base.R
import unnamed.CustomToast
import kotlinx.coroutines.flow.FlowCollector

internal class SaveResultCollector(private val fragment: DetailFragment) : FlowCollector<AdSealedState> {
    private suspend fun handleSaveResult(result: AdSealedState) {
        // Loading emissions show nothing, so a toast appears only once a save has succeeded or
        // failed.
        when (result) {
            is AdSealedState.Success -> {
                // Both toasts use LENGTH_SHORT and differ only in the message resource.
                CustomToast.makeText(
                    fragment.mContext,
                    fragment.getString(R.string.blind_image_preview_save_success),
                    Toast.LENGTH_SHORT
                ).show()
            }

            is AdSealedState.Failure -> {
                CustomToast.makeText(
                    fragment.mContext,
                    fragment.getString(R.string.blind_image_preview_save_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }

            is AdSealedState.Loading -> { /* nothing */ }
        }
    }

    override suspend fun emit(value: AdSealedState) {
        handleSaveResult(value)
    }
}
