/*
 * Shows the paging footer row. create inflates the layout and tints the progress bar for dark or
 * light mode. showLoadState then switches between a spinner, a tap-to-retry error and a
 * no-more-data label for the given LoadState. Colours and the retry icon are applied through
 * SkinManager each time a state is shown, so style can differ between calls.
 */
package com.bd.librag

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.ItemLoadStateFooterViewBinding
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil

/**
 * @see LoadStateViewHolder.showLoadState
 */
class LoadStateViewHolder(
    private val binding: ItemLoadStateFooterViewBinding,
    retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    // 点击重试，重试逻辑由 retry 外部传入
    init {
        binding.errorContainer.setOnClickListener { retry() }
    }

    // 根据样式设置图标与文字颜色
    private fun applyStyle(style: Int) {
        val ctx = binding.root.context

        // Style 1 selects the disabled text colour and the white refresh icon; any other value,
        // such as 0, selects the progress-bar colour and the default icon.
        val textColorResId = when (style) {
            1 -> R.color.rag_kb_disable_text_color
            else -> R.color.rag_kb_progressbar_color
        }

        val drawableResId = when (style) {
            1 -> R.drawable.ic_list_load_more_refresh_white
            else -> R.drawable.ic_list_load_more_refresh
        }

        SkinManager.getInstance()
            .setSrc(binding.retryButton, drawableResId)

        SkinManager.getInstance().setTextColor(binding.errorMsg, textColorResId)
        SkinManager.getInstance().setTextColor(binding.noMore, textColorResId)
    }

    /**
     * 从外部传入获取到的状态，根据其状态显示界面
     *
     * 此处会显示三种内容加载中，加载到底，加载失败点击重试
     *
     * @see LoadState
     */
    fun showLoadState(loadState: LoadState, style: Int) {
        // Error
        if (loadState is LoadState.Error) {
            // The message is refreshed only on errors; for other states errorMsg keeps its old
            // text.
            binding.errorMsg.text = loadState.error.localizedMessage
        }
        // Loading
        binding.progressBar.isVisible = loadState is LoadState.Loading
        // Error retry
        binding.errorContainer.isVisible = loadState is LoadState.Error
        // End of page
        binding.noMore.isVisible =
            loadState is LoadState.NotLoading && loadState.endOfPaginationReached
        // A NotLoading state that has not reached the end hides all three views. The style is
        // reapplied on every call, after the visibility updates.
        applyStyle(style)

    }

    companion object {

        fun create(parent: ViewGroup, retry: () -> Unit): LoadStateViewHolder {
            val binding = ItemLoadStateFooterViewBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_load_state_footer_view, parent, false)
            )
            // The tint is picked once, when the holder is created, so a later mode change only
            // affects holders created afterwards.
            val tintColor = if (NotesUtil.isDarkMode()){
                ContextCompat.getColor(parent.context, R.color.rag_kb_progressbar_color_dark)
            } else {
                ContextCompat.getColor(parent.context, R.color.rag_kb_progressbar_color)
            }
            binding.progressBar.indeterminateTintList = ColorStateList.valueOf(tintColor)
            return LoadStateViewHolder(binding, retry)
        }
    }
}
