package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.mp.KoinPlatformTools

class ListViewModel(
    val param: QuizRefPageParam
) : ViewModel() {

    // Koin is looked up right away; the repository itself is resolved on first use.
    private val repository: QuizRefStore by run {
        val mode = KoinPlatformTools.defaultLazyMode()
        val koin = GlobalContext.get()
        lazy(mode) { koin.get<QuizRefStore>() }
    }

    val items: MutableState<List<RagQuizRef>> = mutableStateOf(listOf())

    init {
        // The list stays empty until loading completes, and the load is cancelled with
        // viewModelScope.
        viewModelScope.launch {
            items.value = repository.getRefs(param.quizId)
        }
    }
}
