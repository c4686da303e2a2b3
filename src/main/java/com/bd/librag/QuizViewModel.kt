/*
 * Hilt-injected view model whose only member is a private MutableStateFlow seeded with a default
 * QuizUiState.
 */
package com.bd.librag

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import unnamed.QuizUiState
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class QuizViewModel @Inject constructor() : ViewModel() {

    private val uiState = MutableStateFlow(QuizUiState())

}
