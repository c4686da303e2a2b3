/*
 * Fills the header of a knowledge-base detail view from a KnbHeader. bind2 sets title, tags,
 * count, description, cover and action buttons, then hands the publish, subscribe and sync areas
 * to private helpers. Every tap is forwarded to KnbItemCallback with the header's info, so the
 * holder itself changes no data. The syncStatus and rotationAnimator fields persist across binds.
 * bindSyncState ends by calling updateSyncAnimation, which records the status and keeps the sync
 * icon rotating while it stays SYNCING.
 */
package com.bd.librag

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.KbDetailBinding
import com.bumptech.glide.Glide
import com.draberen.ktx.view.setEllipsize
import com.mitara.notes.utils.NotesUtil
import unnamed.AnimatorListenerAdapter
import unnamed.FormatUtil
import unnamed.KnbItemCallback
import unnamed.ViewUtils

class KnbInfoViewHolder(
    val binding: KbDetailBinding,
    private val itemCallback: KnbItemCallback,
) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates kb_detail without attaching it to parent, as RecyclerView expects of new item
         * views, and wraps the result in a binding.
         */
        fun create(
            parent: ViewGroup,
            itemCallback: KnbItemCallback
        ): KnbInfoViewHolder =
            KnbInfoViewHolder(
                KbDetailBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.kb_detail, parent, false)
                ),
                itemCallback
            )
    }

    /**
     * Holds the latest status seen by updateSyncAnimation. The animator's end listener reads it to
     * decide whether to start another turn.
     */
    private var syncStatus : KnbHeader.SyncStatus? = null

    private fun bindSubscribeButton(header: KnbHeader) {
        val info = header.info
        ViewUtils.setGone(binding.subscribe, false)
        binding.subscribe.visibility = if (!info.isMine) View.VISIBLE else View.GONE
        // subscribeState 0 offers subscribe and 1 offers unsubscribe. Any other value clears the
        // text and the click listener, so a recycled view keeps no earlier action.
        when (info.subscribeState) {
            0 -> {
                binding.subscribe.setText(R.string.rag_kb_subscribe_knb)
                binding.subscribe.setOnClickListener {
                    itemCallback.onSubscribe(info)
                }
            }

            1 -> {
                binding.subscribe.setText(R.string.rag_kb_unsubscribe)
                binding.subscribe.setOnClickListener {
                    itemCallback.onUnsubscribe(info)
                }
            }

            else -> {
                binding.subscribe.text = null
                binding.subscribe.setOnClickListener(null)
                ViewUtils.setGone(binding.subscribe, true)
            }
        }
    }

    /**
     * Created on the first SYNCING bind and reused afterwards, so only one end listener is ever
     * attached.
     */
    private var rotationAnimator : ObjectAnimator? = null

    // Keeps the sync icon rotating, restarting each turn while the status stays SYNCING.
    private fun updateSyncAnimation(header: KnbHeader) {
        // Stored before the check so a turn already running sees the new value when it ends. For
        // example, switching to SYNCED mid-turn lets the current 2000 ms rotation finish without
        // restarting.
        syncStatus = header.syncStatus
        if (header.syncStatus == KnbHeader.SyncStatus.SYNCING) {
            if (rotationAnimator == null) {
                rotationAnimator = ObjectAnimator.ofFloat(binding.syncIcon, "rotation", 0f, 360f).apply {
                    duration = 2000
                    repeatCount = 0
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            if (syncStatus == KnbHeader.SyncStatus.SYNCING) {
                                animation.start()
                            }
                        }
                    })
                    start()
                }
            } else if (!rotationAnimator!!.isRunning) {
                rotationAnimator?.start()
            }
        }
    }

    private fun bindPublishButton(header: KnbHeader) {
        val info = header.info
        binding.publish.visibility = if (info.isMine) View.VISIBLE else View.GONE
        // Publishable entries show the modify label when already published and the publish label
        // otherwise. Non-publishable ones lose their click listener, and public ones keep the
        // published label as text.
        if (info.canPublish) {
            binding.publish.setText(if (info.isPublished) R.string.rag_kb_publish_modify else R.string.rag_kb_publish_knb)
            binding.publish.setOnClickListener {
                itemCallback.onPublish(info)
            }
            ViewUtils.setGone(binding.publish, !header.isPublishLocked)
        } else {
            if (info.isPublicKnb) {
                binding.publish.setText(R.string.rag_published)
                binding.publish.setOnClickListener(null)
                ViewUtils.setGone(binding.publish, true)
            } else {
                binding.publish.text = null
                binding.publish.setOnClickListener(null)
                ViewUtils.setGone(binding.publish, true)
            }
        }
    }

    private fun bindSyncState(header: KnbHeader) {
        // The sync group shows for every status except SYNCED. Its listener is replaced on each
        // bind, so it always reports the current header's info.
        binding.groupSync.visibility = if (header.syncStatus == KnbHeader.SyncStatus.SYNCED) View.GONE else View.VISIBLE
        binding.groupSync.setOnClickListener {
            itemCallback.onSync(header.info)
        }
        // The when covers all four statuses with no else. FAILED reuses the changed label, so a
        // failed sync reads the same as pending changes.
        val labelText = when (header.syncStatus) {
            KnbHeader.SyncStatus.SYNCED -> R.string.rag_snote_sync_label_synced
            KnbHeader.SyncStatus.CHANGED -> R.string.rag_snote_sync_label_changed
            KnbHeader.SyncStatus.SYNCING -> R.string.rag_snote_sync_label_syncing
            KnbHeader.SyncStatus.FAILED -> R.string.rag_snote_sync_label_changed
        }
        binding.syncLabel.setText(labelText)
        updateSyncAnimation(header)

    }

    fun bind2(header: KnbHeader) {
        val info = header.info
        ViewUtils.setGone(binding.add, !header.canAdd)
        ViewUtils.setGone(binding.chat, !header.canChat)
        binding.editInfo.isEnabled = header.editEnabled
        binding.editInfo.visibility = if (info.isMine) View.VISIBLE else View.GONE

        binding.add.setOnClickListener { itemCallback.onAdd(info) }
        binding.chat.setOnClickListener { itemCallback.onChat(info) }
        // onEdit receives 1 from the edit button and 2 from the owner's description text, which
        // lets the callback tell them apart.
        binding.editInfo.setOnClickListener { itemCallback.onEdit(info, 1) }
        binding.countArea.setOnClickListener { itemCallback.onCount(info) }

        val count = info.count
        // A null or negative count hides the count view. When count is null, the text falls back
        // to a formatted 0.
        binding.count.visibility = if (count != null && count >= 0) View.VISIBLE else View.GONE
        binding.count.text = FormatUtil.formatCount(count ?: 0).toString()
        binding.tag.visibility =
            if (!info.tags.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.title.text = info.title
        binding.tag.text = info.tags?.elementAtOrNull(0)
        binding.updated.text = FormatUtil.formatDate(info.updatedAt)
        val desc = info.description
        // Owners get the tappable desc view and others the read-only descView. Both stay hidden
        // when the description is null or empty.
        binding.desc.visibility = if (info.isMine && !desc.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.descView.visibility = if (!info.isMine && !desc.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (info.isMine) {
            binding.desc.text = info.description
            binding.desc.setEllipsize()
            binding.desc.setOnClickListener { itemCallback.onEdit(info, 2) }
        } else {
            binding.descView.text = info.description
            binding.descView.setEllipsize()
        }
        Glide.with(binding.cover).load(info.coverUrl).circleCrop()
            .placeholder(if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover)
            .into(binding.cover)

        bindPublishButton(header)

        bindSubscribeButton(header)
        // These assignments run after the earlier setGone call on add, so for add the visibility
        // set here from isMine is the one that remains.
        binding.docList.visibility = if (info.isMine) View.VISIBLE else View.GONE
        binding.add.visibility = if (info.isMine) View.VISIBLE else View.GONE
        bindSyncState(header)

    }
}
