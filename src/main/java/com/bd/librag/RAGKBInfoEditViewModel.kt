/*
 * Saves an edited knowledge-base info through RagKnbRepository.editKnb2 and returns whatever the
 * repository gives back. The SavedStateHandle is accepted but not read.
 */
package com.bd.librag

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import unnamed.RagKnbRepository

@HiltViewModel
internal class RAGKBInfoEditViewModel @Inject constructor(
    @Suppress("UNUSED_PARAMETER") handle: SavedStateHandle,
    private val repository: RagKnbRepository
) : ViewModel() {

    suspend fun saveInfo(info: KnbInfo): KnbInfo {
        return repository.editKnb2(info)
    }

}
