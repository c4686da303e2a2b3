/*
 * Shows the footer state of a paged RecyclerView list: a progress bar while loading, a tappable
 * error row with the error message on failure, and a no-more label once pagination has ended.
 * create inflates the footer layout, tints the progress bar for dark or light mode and wires in
 * the retry callback. bindLoadState is then called for each load state change and re-applies the
 * skin colors every time.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.R
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil

class LoadStateViewHolder(
    private val binding: LoadStateBinding,
    retry: () -> Unit
) : RecyclerView.ViewHolder(binding.rootView) {

    init {
        // Tapping anywhere in the error row, not just the retry button, invokes the retry
        // callback.
        binding.errorContainer.setOnClickListener {
            retry.invoke()
        }
    }

    /**
     * Any style other than 1 gets the default refresh icon and uses the progress bar color for
     * both text views.
     */
    private fun applyStyle(style: Int) {
        // style 1 uses the white refresh icon and the disabled text color
        val textColor = if (style == 1) {
            R.color.rag_kb_disable_text_color
        } else {
            R.color.rag_kb_progressbar_color
        }
        val src = if (style == 1) {
            R.drawable.ic_list_load_more_refresh_white
        } else {
            R.drawable.ic_list_load_more_refresh
        }
        binding.rootView.context
        SkinManager.getInstance().setSrc(binding.retryButton, src)
        SkinManager.getInstance().setTextColor(binding.errorMsg, textColor)
        SkinManager.getInstance().setTextColor(binding.noMore, textColor)
    }

    /**
     * Loading shows only the progress bar, Error only the error row, and NotLoading with the end
     * reached only the no-more label; NotLoading before the end hides all three.
     */
    fun bindLoadState(loadState: LoadState, style: Int) {
        val isFailed = loadState is LoadState.Error
        if (loadState is LoadState.Error) {
            // The message is set only on Error, so other states leave the previous text in the
            // hidden row.
            binding.errorMsg.text = loadState.error.localizedMessage
        }
        binding.progressBar.isVisible = loadState is LoadState.Loading
        binding.errorContainer.isVisible = isFailed
        binding.noMore.isVisible = loadState is LoadState.NotLoading && loadState.endOfPaginationReached
        // Style is re-applied on every bind, so a rebound holder can switch between styles.
        applyStyle(style)
    }

    companion object {

        fun create(parent: ViewGroup, retry: () -> Unit): LoadStateViewHolder {
            val loadStateBinding = LoadStateBinding
                .bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_load_state_footer_view, parent, false)
                )
            // Dark mode is read once here, so a later mode change does not retint an existing
            // holder.
            val color = if (NotesUtil.isDarkMode()) {
                com.bd.librag.R.color.rag_kb_progressbar_color_dark
            } else {
                R.color.rag_kb_progressbar_color
            }
            loadStateBinding.progressBar.indeterminateTintList = ColorStateList.valueOf(
                ContextCompat.getColor(parent.context, color)
            )
            return LoadStateViewHolder(loadStateBinding, retry)
        }
    }
}
