/*
 * Lists share targets in a RecyclerView and passes a tapped item to the itemClick callback given
 * at construction. ListAdapter diffs each submitted list with DIFF_CALLBACK, and
 * onCreateViewHolder inflates a row binding. ViewHolder.bind sets the label, picks the icon and
 * decides whether the row is clickable. For share types 0 and 1 that depends on a PackageManager
 * lookup made on every bind, while type 2 rows are always clickable.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
public class ShareAppAdapter(private val context: Context, private val itemClick: (item: ShareItem) -> Unit) : ListAdapter<ShareItem, ShareAppAdapter.ViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: ShareItem? = this.getItem(position)
        if (item != null) {
            holder.bind(item)
        }
    }

    // Checks whether WeChat is installed.
    public fun isPackageInstalled(context: Context): Boolean {
        val packageManager: PackageManager = context.getPackageManager()

        try {
            // A missing package throws NameNotFoundException, which becomes false; any other
            // exception propagates to the caller.
            packageManager.getPackageInfo("com.tencent.mm", 1)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder  =ViewHolder(ShareListItemBinding.inflate(LayoutInflater.from(this.context), parent, false), this.itemClick)

    public inner class ViewHolder(private val binding: ShareListItemBinding, private val itemClick: (item: ShareItem) -> Unit) : RecyclerView.ViewHolder(binding.getRoot()) {
        public fun bind(item: ShareItem) {
            this.binding.contentText.setText(item.itemName)
            // Rows are recycled, so the previous item's listener is cleared before a new one may
            // be set. A type 0 or 1 item whose package is absent therefore stays unclickable.
            this.binding.getRoot().setOnClickListener(null)
            when (item.shareType) {
                0, 1 -> {
                    if (this@ShareAppAdapter.isPackageInstalled(this@ShareAppAdapter.context)) {
                        this.binding.icon.setImageResource(item.itemIcon)
                        this.binding.getRoot().setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                itemClick.invoke(item)
                            }
                        })
                    } else {
                        this.binding.icon.setImageResource(item.itemInvalidIcon)
                    }
                }

                2 -> {
                    this.binding.icon.setImageResource(item.itemIcon)
                    this.binding.getRoot().setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            itemClick.invoke(item)
                        }
                    })
                }
            }
        }
    }

    public companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ShareItem> = object : DiffUtil.ItemCallback<ShareItem>() {
            override fun areItemsTheSame(oldItem: ShareItem, newItem: ShareItem): Boolean {
                // Both checks use equality, so an item whose contents change counts as a different
                // item, and DiffUtil reports a removal plus an insertion rather than a change.
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ShareItem, newItem: ShareItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
