/*
 * Tracks which home page to show as a state flow and passes red-dot calls through to the
 * repository. checkShowPlaza sets the index to 1 at once when the flag is "1"; otherwise it waits
 * in viewModelScope for the repository's hasAnyKnb result before choosing.
 */
package com.bd.librag

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import unnamed.RagKnbRepository

@HiltViewModel
class RAGHomeViewModel @Inject constructor(
    private val repository: RagKnbRepository
) : ViewModel() {

    /**
     * Starts at -1, so observers see no real page until checkShowPlaza or setPageIndex runs.
     */
    private val _pageIndex = MutableStateFlow(-1)
    val pageIndex = _pageIndex.asStateFlow()

    fun checkShowPlaza(showPlaza: String) {
        if (showPlaza != "1") {
            viewModelScope.launch {
                val hasKnbResult = repository.hasAnyKnb()
                // 查询成功且结果为 true 时展示第 0 页，否则展示第 1 页
                _pageIndex.value = if (hasKnbResult.getOrNull() == true) 0 else 1
            }
        } else {
            _pageIndex.value = 1
        }
    }

    fun hasUnreadRedDot(): Boolean = repository.hasUnreadRedDot()

    fun markRedDotRead() {
        repository.markRedDotRead()
    }

    fun setPageIndex(position: Int) {
        _pageIndex.value = position
    }
}
