/*
 * Holds one state flow that tracks save and copy work done through MediaSaver. Each public call
 * launches a coroutine in viewModelScope that sets Loading, calls the saver, then sets Success, or
 * Failure if a RuntimeException is thrown. Both calls write the same flow, so overlapping calls
 * share it and whichever finishes last sets the final value.
 */
package com.mitara.notes

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.MediaSaver

@HiltViewModel
class PreviewViewModel @Inject constructor(
    private val downloadRepository: MediaSaver
) : ViewModel() {
    
    /**
     * Starts as Loading, so collectors see Loading before any call is made.
     */
    private val mutableState = MutableStateFlow<AdSealedState>(AdSealedState.Loading)

    val state = mutableState.asStateFlow()
    fun downloadPreview(uri: Uri) {
        viewModelScope.launch {
            mutableState.value = AdSealedState.Loading
            try {
                downloadRepository.saveImage(uri)
                mutableState.value = AdSealedState.Success
            } catch (e: RuntimeException) {
                mutableState.value = AdSealedState.Failure
            }
        }
    }

    fun exportPreview(uri: Uri, destinationUri: Uri) {
        viewModelScope.launch {
            mutableState.value = AdSealedState.Loading
            try {
                downloadRepository.copyUri(uri, destinationUri)
                mutableState.value = AdSealedState.Success
            } catch (e: RuntimeException) {
                mutableState.value = AdSealedState.Failure
            }
        }
    }

    companion object {
        /**
         * Builds an instance straight from a MediaSaver without Hilt.
         */
        fun create(downloadRepository: MediaSaver): PreviewViewModel {
            return PreviewViewModel(downloadRepository)
        }
    }
}
