package com.draberen.notes.kmp.rag.ref

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.aq3
import unnamed.cq3
import unnamed.dv3
import unnamed.RagQuizRefItem
import unnamed.RagQuizRefParam
import unnamed.RagQuizRefRepository
import unnamed.vf0

/**
 * Loads references for param.id once per instance. There is no reload, so a new param needs a new
 * ViewModel.
 */
class RagQuizRefViewModel(
    val param: RagQuizRefParam,
) : ViewModel() {
    val items: MutableState<List<RagQuizRefItem>> = mutableStateOf(vf0.OooOOO0())

    // resolved lazily on first access
    private val service_delegate = run {
        val lazyMode = cq3.OooO00o.OooO0O0()
        val scope = aq3.OooO00o.OooO00o().OooO().OooO0Oo()
        dv3.OooO00o(lazyMode) {
            scope.OooO0o0(RagQuizRefRepository::class, null, null)
        }
    }

    /**
     * The first read, from init, resolves the repository through the lazy delegate. Later reads
     * reuse the same instance.
     */
    private val service: RagQuizRefRepository
        get() = service_delegate.value as RagQuizRefRepository

    init {
        viewModelScope.launch {
            // items keeps its initial value until loadRefs returns.
            items.value = service.loadRefs(param.id)
        }
    }
}
