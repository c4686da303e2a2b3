/*
 * Adapter for load-state rows: each holder it creates gets the retry callback, and binding hands
 * the load state to the holder. Whether a state shows as a row is left to the base class.
 */
package unnamed

import android.view.ViewGroup

class RetryLoadStateAdapter2(
    private val retry: Function0<Unit>,
) : BaseLoadStateAdapter<LoadStateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState):
        LoadStateViewHolder = LoadStateViewHolder.create(parent, retry)

    public override fun displayLoadStateAsItem(loadState: LoadState):
        kotlin.Boolean = super.displayLoadStateAsItem(loadState)

    public override fun onBindViewHolder(
        holder: LoadStateViewHolder,
        loadState: LoadState,
    ) {
        // The second argument is always the constant 1 here.
        holder.bindLoadState(loadState, 1)
    }
}
