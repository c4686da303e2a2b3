package unnamed

class ListViewModel(
    val param: QuizRefPageParam
) : CloseableViewModel() {

    // The root scope is looked up right away; the repository itself is resolved on first use.
    private val repository: ItemRepository by run {
        val mode = KoinPlatformTools.defaultLazyMode()
        val scope = GlobalContext.get().scopeRegistry.rootScope
        lazy(mode) { scope.get<ItemRepository>(ItemRepository::class, null, null) }
    }

    val items: MutableState<List<DocTag>> = mutableStateOf(listOf())

    init {
        // The list stays empty until loading completes, and the load is cancelled with
        // viewModelScope.
        viewModelScope.launch {
            items.value = repository.loadItems(param.quizId)
        }
    }
}
