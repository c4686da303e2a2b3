package com.draberen.notes.kmp.rag.ref

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.mp.KoinPlatformTools
import unnamed.QuizRefPageParam
import unnamed.QuizRefStore
import unnamed.RagQuizRef

/**
 * Loads references for param.quizId once per instance. There is no reload, so a new param needs a new
 * ViewModel.
 */
class RagQuizRefViewModel(
    val param: QuizRefPageParam,
) : ViewModel() {
    val items: MutableState<List<RagQuizRef>> = mutableStateOf(emptyList())

    // resolved lazily on first access
    private val service_delegate = run {
        val lazyMode = KoinPlatformTools.defaultLazyMode()
        val koin = GlobalContext.get()
        lazy(lazyMode) {
            koin.get<QuizRefStore>()
        }
    }

    /**
     * The first read, from init, resolves the repository through the lazy delegate. Later reads
     * reuse the same instance.
     */
    private val service: QuizRefStore
        get() = service_delegate.value as QuizRefStore

    init {
        viewModelScope.launch {
            // items keeps its initial value until loadRefs returns.
            items.value = service.getRefs(param.quizId)
        }
    }
}
