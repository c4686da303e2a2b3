/*
 * Keeps at most one header row, fed by submit with the knowledge-base state, the document list and
 * the sync status. submit stores these values and tells RecyclerView whether the row appeared,
 * vanished or only changed, and onBindViewHolder then fills the row from the stored values.
 * Whether the shown knowledge base belongs to the user decides which actions are visible, and each
 * click passes the bound record to the listener.
 */
package com.bd.librag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.KbDetailBinding
import unnamed.KnbActionListener

/**
 * The header row of the knowledge page: the knowledge base's name, description, tag and document
 * count, with its actions. No row while no knowledge base is loaded.
 */
class KbInfoAdapter(private val listener: KnbActionListener) : RecyclerView.Adapter<KbInfoAdapter.HeaderHolder>() {

    class HeaderHolder(val binding: KbDetailBinding) : RecyclerView.ViewHolder(binding.root)

    private var knb: KnbInfo? = null
    private var docCount = 0
    private var syncStatus: SyncStatus = SyncStatus.Pending

    fun submit(knbState: KnbUiState, docState: DocsUiState, syncState: SyncStatus) {
        // had records whether a row existed before this call, so the right notify call can be
        // chosen: a null record followed by a loaded one inserts row 0, while two loaded records
        // in a row only rebind it.
        val had = knb != null
        knb = knbState.knb
        docCount = docState.docs.size
        syncStatus = syncState
        when {
            had && knb == null -> notifyItemRemoved(0)
            !had && knb != null -> notifyItemInserted(0)
            // Reached only when a record was present before and still is; with none before and
            // none after, no branch matches and nothing is notified.
            knb != null -> notifyItemChanged(0)
        }
    }

    override fun getItemCount(): Int = if (knb != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderHolder =
        HeaderHolder(KbDetailBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.kb_detail, parent, false)))

    override fun onBindViewHolder(holder: HeaderHolder, position: Int) {
        val info = knb ?: return
        val binding = holder.binding
        val mine = info.isOwnedBySelf()
        binding.name.text = info.knbName
        binding.desc.text = info.knbDesc
        binding.desc.isVisible = !info.knbDesc.isNullOrEmpty()
        // Only the first tag is shown, and the view is hidden when the list is null or empty.
        binding.tag.text = info.knbTags?.firstOrNull()
        binding.tag.isVisible = !info.knbTags.isNullOrEmpty()
        binding.count.text = docCount.toString()
        binding.uploader.text = info.nickname
        binding.editInfo.isVisible = mine
        binding.add.isVisible = mine
        binding.docList.isVisible = mine
        binding.publish.isVisible = mine
        binding.favorite.isVisible = !mine
        binding.favorite.setText(if (info.isFavorite()) R.string.rag_kb_unsubscribe else R.string.rag_kb_subscribe_knb)
        // The sync row shows for one's own knowledge base while its notes are not in step.
        binding.groupSync.visibility =
            if (mine && syncStatus !is SyncStatus.Unchanged && syncStatus !is SyncStatus.Pending) View.VISIBLE else View.GONE

        binding.root.setOnClickListener { listener.onKnbClick(info) }
        binding.editInfo.setOnClickListener { listener.onEditInfo(info, 1) }
        // Tapping the description opens editing only for the owner; the second argument, 2 here
        // and 1 for the edit button, is passed unchanged to the listener.
        binding.desc.setOnClickListener { if (mine) listener.onEditInfo(info, 2) }
        binding.chat.setOnClickListener { listener.onStartConversation(info) }
        binding.add.setOnClickListener { listener.onAddFile(info) }
        binding.publish.setOnClickListener { listener.onRelease(info) }
        binding.groupSync.setOnClickListener { listener.onRenew(info) }
        binding.favorite.setOnClickListener {
            if (info.isFavorite()) listener.onUnsubscribe(info) else listener.onSaveKnb(info)
        }
    }
}
