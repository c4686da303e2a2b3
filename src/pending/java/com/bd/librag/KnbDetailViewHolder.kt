/*
 * Renders one KnbInfoHeader into a detail row. The header's allow flags gate the add, chat, edit
 * and publish buttons, and the wrapped KnbInfo's isSelf decides which views appear. Each click
 * goes to the injected KnbActionCallback along with the item captured at bind time. bind2 first
 * sets the plain fields, then calls bindPublish, bindSubscription and bindSync, in that order.
 * bindSync drives a per-holder rotation animator that keeps restarting while the most recently
 * bound sync state is SYNCING.
 */
package com.bd.librag

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.draberen.ktx.view.applyTextStyle
import com.mitara.notes.utils.NotesUtil
import unnamed.KbDetailBinding
import unnamed.KnbActionCallback
import unnamed.SimpleAnimatorListener
import unnamed.normalizeImageUrl
import unnamed.setDisabled
import unnamed.toDisplayTime
import unnamed.toDlgCount

class KnbDetailViewHolder(
    val binding: KbDetailBinding,
    private val itemCallback: KnbActionCallback
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Created on the first SYNCING bind and reused on every later bind of this holder.
     */
    private var syncAnimator: ObjectAnimator? = null
    /**
     * The animator's end listener reads this field, so binding a new state changes whether the
     * next spin starts.
     */
    private var lastSyncState: KnbInfoHeader.SyncState? = null

    /**
     * Recycled holders keep the listeners and visibility of their previous item, so each bind
     * resets them for the new item.
     */
    fun bind2(knbHeader: KnbInfoHeader) {
        val item = knbHeader.knb
        // Add and chat use the header flags through setDisabled, while edit uses isEnabled and
        // only shows for isSelf items.
        binding.add.setDisabled(!knbHeader.allowAddDoc)
        binding.chat.setDisabled(!knbHeader.allowChat)
        binding.editInfo.isEnabled = knbHeader.allowEdit
        binding.editInfo.visibility = if (item.isSelf) VISIBLE else GONE
        binding.add.setOnClickListener {
            itemCallback.onAddDocClick(item)
        }
        binding.chat.setOnClickListener {
            itemCallback.onChatClick(item)
        }
        binding.editInfo.setOnClickListener {
            itemCallback.onEditClick(item, 1)
        }
        binding.docButton.setOnClickListener {
            itemCallback.onDocListClick(item)
        }
        // The count shows only for a non-null dlgCount of at least 0. Null or -1 hides the view,
        // and the text falls back to 0.
        binding.count.visibility =
            if (item.dlgCount != null && item.dlgCount >= 0) VISIBLE else GONE
        binding.count.text = "${(item.dlgCount ?: 0).toDlgCount()}"
        binding.tag.visibility = if (item.knbTags.isNullOrEmpty()) GONE else VISIBLE
        binding.nameView.text = item.knbName
        binding.tag.text = item.knbTags?.firstOrNull()
        binding.timeView.text = (item.nickname).toDisplayTime()
        // Own items show the description in desc, which opens edit mode 2 when clicked; other
        // items show it in descView. Both stay hidden when knbDesc is null or empty.
        binding.descView.visibility = if (!item.isSelf && !item.knbDesc.isNullOrEmpty()) VISIBLE else GONE
        binding.desc.visibility = if (item.isSelf && !item.knbDesc.isNullOrEmpty()) VISIBLE else GONE

        if (item.isSelf) {
            binding.desc.text = item.knbDesc
            binding.desc.applyTextStyle()
            binding.desc.setOnClickListener {
                itemCallback.onEditClick(item, 2)
            }
        } else{
            binding.descView.text = item.knbDesc
            binding.descView.applyTextStyle()
        }
        val imageUrl = item.knbIcon.normalizeImageUrl()
        // The placeholder follows dark mode as it stands at bind time.
        Glide.with(binding.image)
                .load(imageUrl)
                .circleCrop()
                .placeholder(if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover)
                .into(binding.image)
        bindPublish(knbHeader)
        bindSubscription(knbHeader)
        binding.docList.visibility = if (item.isSelf) VISIBLE else GONE
        binding.add.visibility = if (item.isSelf) VISIBLE else GONE
        // bindSync runs last and updates lastSyncState, which the animator listener checks.
        bindSync(knbHeader)
    }

    /**
     * There are three cases. An active item is labelled by isPending, publishes on click and
     * follows allowPublish. A suspended item shows the published label and is disabled. Any other
     * item gets a blank, disabled button.
     */
    private fun bindPublish(knbHeader: KnbInfoHeader) {
        val item = knbHeader.knb
        val publishButton = binding.publishButton
        publishButton.visibility = if (item.isSelf) VISIBLE else GONE
        val isActive = item.isActive
        if (isActive) {
            publishButton.setText(
                if (item.isPending) {
                    R.string.rag_kb_publish_modify
                } else {
                    R.string.rag_kb_publish_knb
                }
            )
            publishButton.setOnClickListener {
                itemCallback.onPublish(item)
            }
            publishButton.setDisabled(!knbHeader.allowPublish)
        } else {
            val isSuspended = item.isSuspended
            if (isSuspended) {
                publishButton.setText(R.string.rag_published)
                // Clearing the listener keeps a recycled row from publishing a previously bound
                // item.
                publishButton.setOnClickListener(null)
                publishButton.setDisabled(true)
            } else {
                publishButton.text = null
                publishButton.setOnClickListener(null)
                publishButton.setDisabled(true)
            }
        }
    }

    /**
     * A favoriteStatus of 0 offers subscribe, 1 offers unsubscribe, and any other value gives a
     * blank, disabled button.
     */
    private fun bindSubscription(knbHeader: KnbInfoHeader) {
        val item = knbHeader.knb
        val subscribeButton = binding.subscribeButton
        subscribeButton.visibility = if (!item.isSelf) VISIBLE else GONE
        val favoriteStatus = item.favoriteStatus
        // This resets any disabled state left over from a previous bind before the cases below
        // run.
        subscribeButton.setDisabled(false)
        if (favoriteStatus == 0) {
            subscribeButton.setText(R.string.rag_kb_subscribe_knb)
            subscribeButton.setOnClickListener {
                itemCallback.onSubscribe(item)
            }
        } else {
            if (favoriteStatus == 1) {
                subscribeButton.setText(R.string.rag_kb_unsubscribe)
                subscribeButton.setOnClickListener {
                    itemCallback.onUnsubscribe(item)
                }
                // Returning early keeps the button enabled, as set above.
                return
            }
            subscribeButton.text = null
            subscribeButton.setOnClickListener(null)
            subscribeButton.setDisabled(true)
        }
    }

    private fun bindSync(knbHeader: KnbInfoHeader) {
        val syncGroup = binding.groupSync
        // The sync group is hidden only for SYNCED and is clickable in every other state.
        syncGroup.visibility = if (knbHeader.syncState != KnbInfoHeader.SyncState.SYNCED) VISIBLE else GONE
        syncGroup.setOnClickListener {
            itemCallback.onSyncClick(knbHeader.knb)
        }
        binding.syncLabel.setText(
            when (knbHeader.syncState) {
                KnbInfoHeader.SyncState.SYNCED -> R.string.rag_snote_sync_label_synced
                KnbInfoHeader.SyncState.CHANGED -> R.string.rag_snote_sync_label_changed
                KnbInfoHeader.SyncState.SYNCING -> R.string.rag_snote_sync_label_syncing
                // FAILED shows the same label as CHANGED.
                KnbInfoHeader.SyncState.FAILED -> R.string.rag_snote_sync_label_changed
            }
        )
        updateSyncAnimation(knbHeader)
    }
    /**
     * Non-SYNCING states never stop the animator here. A spin that is already running finishes its
     * 2000 ms turn, and the end listener then sees the new lastSyncState and does not restart.
     */
    private fun updateSyncAnimation(knbHeader: KnbInfoHeader) {
        lastSyncState = knbHeader.syncState
        val state = knbHeader.syncState
        if (state != KnbInfoHeader.SyncState.SYNCING) {
        } else {
            if (syncAnimator == null) {
                val animator = ObjectAnimator.ofFloat(binding.syncIcon, "rotation", 0f, 360f)
                animator.duration = 2000
                // A repeat count of 0, together with the end listener, makes each turn one 0 to
                // 360 degree spin, with the choice to continue made anew after each turn.
                animator.repeatCount = 0

                // Restart the rotation for as long as the item is still syncing
                animator.addListener(object : SimpleAnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        if (lastSyncState == KnbInfoHeader.SyncState.SYNCING) {
                            animation.start()
                        }
                    }
                })
                animator.start()
                syncAnimator = animator
            } else if (!syncAnimator!!.isRunning) {
                syncAnimator?.start()
            }
        }
    }

    companion object Factory {
        /**
         * The view is inflated with attachToRoot false because RecyclerView attaches item views
         * itself.
         */
        fun create(parent: ViewGroup, itemCallback: KnbActionCallback): KnbDetailViewHolder {
            val kb =
                KbDetailBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.kb_detail, parent, false
                    )
                )
            return KnbDetailViewHolder(kb, itemCallback)
        }
    }
}
