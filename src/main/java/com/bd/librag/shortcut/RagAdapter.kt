/*
 * Shows a RecyclerView list with exactly one fixed shortcut row. The row's text and icon come from
 * the resource ids passed to the constructor, and tapping it calls the supplied callback. All
 * setup happens once, when the view holder is created, so binding does nothing.
 */
package com.bd.librag.shortcut

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.R
import com.bd.librag.databinding.ItemKnbShortcutBinding
import com.draberen.notes.skin.framework.SkinManager

class RagAdapter(
    private val context: Context,
    private val textId: Int = R.string.ai_modern_my_rag,
    private val iconId: Int = R.drawable.icon_shortcut_rag,
    private val itemClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Text, icon and click handler are set here rather than in onBindViewHolder, because the
     * single row's content never depends on position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemKnbShortcutBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.textView.setText(textId)
        SkinManager.getInstance().setSrc(binding.iconView, iconId)
        binding.root.setOnClickListener {
            onRootClick()
        }
        binding.actionView.visibility = View.GONE// 隐藏右边操作图标
        return object : RecyclerView.ViewHolder(binding.root) {}
    }

    private fun onRootClick() {
        itemClick.invoke()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
