/*
 * Paging load-state adapter whose rows get the retry action at creation and the style at bind. It
 * also shows a row once pagination has ended.
 */
package unnamed

import android.view.ViewGroup

internal class RetryLoadStateAdapter(
  private val style: Int = 0,
  private val retry: () -> Unit
) : LoadStateAdapter<LoadStateViewHolder>() {
  override fun onCreateViewHolder(
    parent: ViewGroup,
    loadState: LoadState
  ): LoadStateViewHolder {
    return LoadStateViewHolder.create(parent, retry)
  }

  override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
    // For example, NotLoading with endOfPaginationReached true still yields an item row.
    return super.displayLoadStateAsItem(loadState) ||
      loadState is LoadState.NotLoading && loadState.endOfPaginationReached
  }

  override fun onBindViewHolder(
    holder: LoadStateViewHolder,
    loadState: LoadState
  ) {
    holder.bindLoadState(loadState, style)
  }
}
