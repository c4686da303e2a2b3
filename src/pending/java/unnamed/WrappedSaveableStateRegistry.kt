package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

/**
 * A [ValueRegistry] that delegates to [wrappedRegistry] and acts as a [SaveableStateHolder] by
 * forwarding to the holder set via [setWrappedHolder].
 *
 * When the values are saved, the state of every key whose provider is no longer composed is
 * removed from that holder.
 *
 * @param parentRegistry the parent [ValueRegistry] that decides which values can be saved.
 * @param restoredValues previously saved values to restore from.
 */
private class WrappedSaveableStateRegistry(
    private val wrappedRegistry: ValueRegistry
) : ValueRegistry by wrappedRegistry, SaveableStateHolder {

    /**
     * Without a parent registry every value counts as saveable; otherwise the parent's canBeSaved
     * decides.
     */
    constructor(
        parentRegistry: ValueRegistry?,
        restoredValues: Map<String, List<Any?>>?
    ) : this(
        SaveableStateRegistry(restoredValues) { parentRegistry?.canBeSaved(it) ?: true }
    )


    /**
     * Kept in snapshot state so composables that read wrappedHolder recompose when the holder is
     * replaced.
     */
    private val wrappedHolderState = mutableStateOf<SaveableStateHolder?>(null)
    val wrappedHolder by wrappedHolderState
    fun setWrappedHolder(holder: SaveableStateHolder?) {
        wrappedHolderState.value = holder
    }

    // keys of providers that left the composition and whose state is still kept in the holder
    private val retainedKeys = mutableSetOf<Any>()

    override fun removeState(key: Any) {
        requireNotNull(wrappedHolder) { "null wrappedHolder" }.removeState(key)
    }

    @Composable
    override fun SaveableStateProvider(
        key: Any,
        content: @Composable () -> Unit
    ) {
        // Throws if no holder is set yet, so setWrappedHolder must be called before any content is
        // provided.
        requireNotNull(wrappedHolder) { "null wrappedHolder" }.SaveableStateProvider(key, content)
        // While the provider is composed its key is absent from retainedKeys; on dispose the key
        // is added back so the next save drops its state.
        DisposableEffect(key) {
            retainedKeys.remove(key)
            onDispose {
                retainedKeys.add(key)
            }
        }
    }

    /**
     * Drops the holder's state for every disposed provider's key before returning the delegate's
     * values; with no holder set, nothing is dropped.
     */
    override val allValues: Map<String, List<Any?>>
        get() {
            wrappedHolder?.let { wrappedHolder ->
                retainedKeys.forEach { key ->
                    wrappedHolder.removeState(key)
                }
            }
            return wrappedRegistry.allValues
        }

    companion object {
        fun saver(parentRegistry: ValueRegistry?) =
            Saver<WrappedSaveableStateRegistry, Map<String, List<Any?>>>(
                // nothing is saved when there are no values
                save = { registry -> registry.allValues.ifEmpty { null } },
                restore = { WrappedSaveableStateRegistry(parentRegistry, it) }
            )
    }
}
