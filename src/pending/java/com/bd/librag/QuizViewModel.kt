package com.bd.librag

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.CloseableViewModel
import unnamed.QuizUiState
import unnamed.StateFlowKt

@HiltViewModel
class QuizViewModel @Inject constructor() : CloseableViewModel() {

    /**
     * Starts from a QuizUiState built with its defaults.
     */
    private val uiState = StateFlowKt.MutableStateFlow(QuizUiState())

}
