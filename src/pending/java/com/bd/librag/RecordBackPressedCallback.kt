/*
 * Back-press handler, created disabled, that calls setSelecting(false) on the fragment's record
 * view model once enabled.
 */
package com.bd.librag

import androidx.activity.OnBackPressedCallback

class RecordBackPressedCallback(private val fragment: RAGRecordFragment) : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            fragment.recordViewModel.setSelecting(false)
        }
    }
