/*
 * Shows KnbInfo items from the repository in a four-column grid. The RagAdapter's items follow
 * them, and both sets report clicks through one callback. The list reloads each time the owner
 * reaches RESUMED, but only while the cloud account is logged in.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.KnbInfo
import com.bd.librag.shortcut.RagAdapter
import javax.inject.Inject
import kotlinx.coroutines.launch

class KnbGridBinder @Inject constructor(
    private val repo: RagKnbRepository
) : DownloadBridge {

    override fun canLoadMore(): Boolean = repo.hasUnreadRedDot()

    override fun bind(owner: LifecycleOwner, view: RecyclerView, onClickListener: (String?) -> Unit) {
        val context = view.context
        view.layoutManager = GridLayoutManager(context, 4)
        view.itemAnimator = null

        // A click on a KnbInfo item passes its knbId, while any click from addKnbAdapter passes
        // null, so the listener tells the two apart by null.
        val knbAdapter = KnbInfoAdapter(context) { info: KnbInfo, _ -> onClickListener(info.knbId) }
        val addKnbAdapter = RagAdapter(context) { onClickListener(null) }

        view.adapter = ConcatAdapter(knbAdapter, addKnbAdapter)

        owner.lifecycleScope.launch {
            // repeatOnLifecycle starts this block on every resume and cancels it when the owner
            // drops below RESUMED. A failed load is only printed, so the adapter keeps the list it
            // last received.
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (CloudAccountManager.getInstance(context).isLogin2()) {
                    runCatching {
                        repo.getShortcutList()
                    }.onSuccess {
                        knbAdapter.submitList(it)
                    }.onFailure {
                        it.printStackTrace()
                    }
                }
            }
        }
    }
}
