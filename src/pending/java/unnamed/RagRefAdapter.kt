/*
 * RecyclerView list adapter that shows RagRefVo items and uses RagRefDiffCallback to diff list
 * updates.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bd.librag.R

class RagRefAdapter :
    ListAdapter<RagRefVo, ReadMoreViewHolder>(
        RagRefDiffCallback.create()
    ) {

    /**
     * Inflates item_rag_ref without attaching it to parent, because RecyclerView adds the view
     * itself, then wraps the binding in a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadMoreViewHolder = ReadMoreViewHolder(
        ItemRagRefBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_rag_ref, parent, false))
    )

    override fun onBindViewHolder(holder: ReadMoreViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
