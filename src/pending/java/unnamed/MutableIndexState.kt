package unnamed

/**
 * Holds an [IndexValue] in snapshot state and exposes it as an integer.
 */
class MutableIndexState(
    initialValue: IndexValue,
    private val policy: (IndexValue) -> Boolean
) : IndexState {

    private val state: MutableState<IndexValue> = mutableStateOf(initialValue)

    /**
     * This reads through snapshot state, so observers of currentValue are tracked.
     */
    override val currentValue: Int get() = state.value.index

    fun setValue(newValue: Int) {
        state.value = IndexValue(newValue)
    }
}
