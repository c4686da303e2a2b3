package unnamed

import androidx.annotation.IntRange
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    diffCallback: DiffUtil.ItemCallback<T>, mainDispatcher: CoroutineDispatcher = Dispatchers.Main, workerDispatcher: CoroutineDispatcher = Dispatchers.Default
) : RecyclerView.Adapter<VH>() {
    /**
     * Differ that computes the updates between submitted lists and dispatches them to this adapter.
     */
    private val differ: PagingDiffer<T>

    /**
     * Refresh the data presented by this adapter.
     */
    fun refresh() {
        differ.refresh()
    }

    /**
     * Retry any failed load requests.
     */
    fun retryFailed() {
        differ.retryFailed()
    }

    /**
     * Present the data in the given [PagingData].
     *
     * @param pagingData Latest [PagingData] to be presented.
     */
    suspend fun submitData(pagingData: PagingData<T>) {
        differ.submitData(pagingData)
    }

    /**
     * Add a listener to observe the loading state of the current [PagingData].
     *
     * @param listener listener to receive updates.
     *
     * @see removeLoadStateListener
     */
    fun addLoadStateListener(listener: Function1<CombinedLoadStates, Unit>) {
        differ.addLoadStateListener(listener)
    }

    /**
     * Remove a previously registered load state listener.
     *
     * @param listener Previously registered listener.
     * @see addLoadStateListener
     */
    fun removeLoadStateListener(listener: Function1<CombinedLoadStates, Unit>) {
        differ.removeLoadStateListener(listener)
    }

    /**
     * Returns a snapshot of the currently presented items.
     */
    fun snapshot(): ItemSnapshotList<T> {
        return differ.snapshot()
    }

    /**
     * A [Flow] of [CombinedLoadStates] taken from the differ.
     */
    private val loadStateFlow: Flow<CombinedLoadStates>

    /**
     * A [Flow] taken from the differ that emits [Unit].
     */
    private val combinedLoadStates: Flow<Unit>

    /**
     * Returns a new [ConcatAdapter] with [footer] added after this adapter; the footer follows
     * the append load state.
     *
     * @param footer adapter to display at the end of the [ConcatAdapter]
     */
    fun withLoadStateFooter(footer: LoadStateFooter<*>): ConcatAdapter {
        // Every call registers another listener, and none of them is ever removed.
        addLoadStateListener { loadStates -> footer.loadState = loadStates.append }
        return ConcatAdapter(this, footer)
    }

    /**
     * Final, so subclasses cannot change item ids.
     */
    final override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }


    companion object {
        // Allows state restoration once data is present, unless a policy was set explicitly.
        private fun <T : Any, VH : RecyclerView.ViewHolder> allowStateRestorationIfNeeded(adapter: PagingDataAdapter<T, VH>) {
            // Switches from PREVENT to ALLOW only when no caller has set a policy through the
            // overridden setter.
            if (adapter.stateRestorationPolicy == RecyclerView.Adapter.StateRestorationPolicy.PREVENT && !adapter.strategyOverridden) {
                adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.ALLOW)
            }
        }
    }

    private var strategyOverridden = false
    override fun setStateRestorationPolicy(strategy: RecyclerView.Adapter.StateRestorationPolicy) {
        // Any explicit call, including ALLOW or PREVENT, stops the automatic switch.
        strategyOverridden = true
        super.setStateRestorationPolicy(strategy)
    }

    override fun getItemCount(): Int {
        return differ.itemCount
    }

    /**
     * Returns the presented item at the specified position.
     *
     * @param position Index of the presented item to return, including placeholders.
     * @return The presented item at [position], `null` if it is a placeholder
     */
    protected fun getItem(@IntRange(from = 0) position: Int): T? {
        return differ.peek(position)
    }

    init {
        // AdapterListUpdateCallback turns the differ's updates into notify calls on this adapter.
        differ = PagingDiffer(diffCallback, AdapterListUpdateCallback(this), mainDispatcher, workerDispatcher)

        // Calls super so that the default does not mark the policy as overridden.
        super.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)
        // The first inserted range allows restoration, and the observer then unregisters itself so
        // it fires only once.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                allowStateRestorationIfNeeded(this@PagingDataAdapter)
                this@PagingDataAdapter.unregisterAdapterDataObserver(this)
                super.onItemRangeInserted(positionStart, itemCount)
            }
        })

        // The first load state event is skipped; afterwards a finished refresh allows restoration.
        addLoadStateListener(object : Function1<CombinedLoadStates, Unit> {
            // Starts true, so the first emission is ignored and only a later NotLoading refresh
            // counts.
            private var seenFirst = true
            override fun invoke(loadStates: CombinedLoadStates) {
                if (seenFirst) {
                    seenFirst = false
                } else if (loadStates.source.refresh is LoadState.NotLoading) {
                    allowStateRestorationIfNeeded(this@PagingDataAdapter)
                    // Removes itself after the first refresh that finishes, so restoration is
                    // attempted once.
                    removeLoadStateListener(this)
                }
            }
        })
        loadStateFlow = differ.loadStateFlow
        combinedLoadStates = differ.combinedLoadStates
    }
}
