/*
 * Lists share targets by name and icon and reports taps through itemClick. Items of type 0 or 1
 * depend on an installed package: when isWeChatInstalled succeeds, they get the normal icon and a
 * click handler; otherwise they get the grey icon and no handler. Type 2 is always clickable.
 */
package com.bd.librag

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.ShareListItemBinding
import unnamed.ShareItem

class ShareAdapter(private val context: Context, private val itemClick: (ShareItem) -> Unit) :
    ListAdapter<ShareItem, ShareAdapter.ShareViewHolder>(COMPARATOR) {
    companion object {
        /**
         * Using equality for both checks means any changed field is diffed as a removal plus an
         * insertion.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<ShareItem>() {
            override fun areItemsTheSame(oldItem: ShareItem, newItem: ShareItem): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: ShareItem, newItem: ShareItem): Boolean =
                oldItem == newItem

        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false;
     * other exceptions propagate. This runs again on every bind of a type 0 or 1 item.
     */
    fun isWeChatInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        return try {
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        // Inflates with the context given to the adapter, not the parent's context.
        return ShareViewHolder(
            ShareListItemBinding.inflate(LayoutInflater.from(context), parent, false), itemClick
        )
    }

    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    inner class ShareViewHolder(
        private val binding: ShareListItemBinding,
        private val itemClick: (ShareItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShareItem) {
            binding.name.text = item.name
            // Cleared first because holders are recycled. Without it, a greyed-out item could keep
            // the previous item's click handler.
            binding.root.setOnClickListener(null)
            // Any type other than 0, 1 or 2 sets only the name, leaving the icon the holder showed
            // before.
            when (item.type) {
                // Types 0 and 1 are only clickable when WeChat is installed
                0, 1 -> if (isWeChatInstalled(
                        context
                    )
                ) {
                    binding.icon.setImageResource(item.iconRes)
                    binding.root.setOnClickListener {
                        itemClick.invoke(
                            item
                        )
                    }
                } else {
                    binding.icon.setImageResource(item.grayIconRes)
                }

                2 -> {
                    binding.icon.setImageResource(item.iconRes)
                    binding.root.setOnClickListener {
                        itemClick.invoke(
                            item
                        )
                    }
                }
            }
        }
    }
}
