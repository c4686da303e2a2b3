package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * What the notes screens get from the knowledge-base side (the activity component's Dep): whether
 * the RAG entry has something unread (its red dot), and a grid of the knowledge bases bound to a
 * list, which reports the id of a tapped base (null for the add tile).
 */
interface DownloadBridge {
    fun canLoadMore(): Boolean

    fun bind(owner: LifecycleOwner, view: RecyclerView, onClickListener: (String?) -> Unit)
}
