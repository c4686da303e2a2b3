/*
 * Shows a bottom sheet where the user picks an AI action, either from a grid of creation actions
 * or from a list bound by the optional bridge on a second pager page, and hands the choice back
 * through a suspending call. The constructor builds the views, starts observing the VIP info
 * LiveData to fill the quota line, and registers a lifecycle observer that swaps the window
 * animation on pause and resume. selectAction and selectActionWithQuota each wrap their coroutine
 * continuation in a callback, install a dismiss listener and show the dialog. The grid click, the
 * bridge callback and that dismiss listener share actionListener and the continuation, and the
 * dismiss listener resumes only while the continuation is still active.
 */
package com.mitara.notes.v2.detail.ai.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bd.ai.NavHandler
import com.bd.ai.VipInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.base.R
import com.mitara.notes.utils.NotesUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.Action
import unnamed.AIActionFactory
import com.mitara.notes.base.databinding.GridActionItemBinding
import unnamed.OnActionSelected
import unnamed.DownloadBridge
import androidx.lifecycle.LifecycleOwner
import unnamed.LoginStateProvider
import unnamed.NoteLog
import androidx.lifecycle.Observer
import unnamed.VipInfoManager

/**
 * showDismiss controls the right title button; when bridge is null the RAG page is created but its
 * list is never bound.
 */
class GridActionDialog(
    private val context: Context,
    private val actions: List<Action>,
    private val showDismiss: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    private val onAiQuotaClickListener: OnActionSelected,
    private val fragment: Fragment,
    private var bridge: DownloadBridge? = null
) {

    internal val dialog: Dialog
    private val confirmButton: View
    private val cancelButton: View
    /**
     * Set by setOnActionClickListener and read by the bridge callback, so a RAG pick reaches
     * whichever selection call ran last, or nobody if none has.
     */
    private var actionListener: ActionHandler? = null
    private val gridView: GridView
    private var recyclerView: RecyclerView
    /**
     * Cast at construction: the application context must implement LoginStateProvider, otherwise
     * creating this dialog throws ClassCastException.
     */
    private val loginState: LoginStateProvider = context.applicationContext as LoginStateProvider
    private var quotaTextView: TextView
    /**
     * Kept so the dismiss listeners can remove the window observer from lifecycleOwner.
     */
    private var lifecycleObserver: BottomSheetWindowObserver? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        val bottomSheetView =
            layoutInflater.inflate(R.layout.ai_feature_layout, null, false)
        val viewPager = bottomSheetView.requireViewById<ViewPager2>(R.id.viewPager)
        quotaTextView = bottomSheetView.requireViewById(R.id.quota_ai_name)

        // AI 配额信息更新
        val vipInfoObserver = Observer<VipInfo?> { vipInfo ->
            quotaTextView.visibility = View.VISIBLE
            if (vipInfo == null) {
                // 未登录
                if (NotesUtil.isDarkMode()) {
                    quotaTextView.text = Html.fromHtml(
                        context.getString(R.string.login_for_ai_free_time_dark)
                    )
                } else {
                    quotaTextView.text = Html.fromHtml(
                        context.getString(R.string.login_for_ai_free_time)
                    )
                }
                quotaTextView.setOnClickListener {
                    // With no VIP info the handler gets null and false for the no-quota flag; this
                    // here is the GridActionDialog, not the clicked view.
                    onAiQuotaClickListener.onActionSelected(null, this, false)
                }
                NoteLog.logWarn("Is the user logged in?")
                return@Observer
            }
            // Zero and negative quotas both count as used up, e.g. aiFreeQuota 0 gives true and 3
            // gives false.
            val hasNoQuota = vipInfo.aiFreeQuota <= 0

            quotaTextView.setOnClickListener {
                onAiQuotaClickListener.onActionSelected(vipInfo, this, hasNoQuota)
            }
            // The VIP branch is checked before the quota, so a VIP with 0 quota sees the end time,
            // while the click handler still receives hasNoQuota true.
            if (vipInfo.isVip) {
                if (NotesUtil.isDarkMode()) {
                    quotaTextView.text = Html.fromHtml(
                        context.getString(
                            R.string.action_dialog_vip_end_time_dark,
                            NotesUtil.buildDetailHeaderTime(vipInfo.vipEndTime * 1000)
                        )
                    )
                } else {
                    quotaTextView.text = Html.fromHtml(
                        context.getString(
                            R.string.action_dialog_vip_end_time,
                            NotesUtil.buildDetailHeaderTime(vipInfo.vipEndTime * 1000)
                        )
                    )
                }
            } else if (hasNoQuota) {
                if (NotesUtil.isDarkMode()) {
                    quotaTextView.text = Html.fromHtml(
                        context.getString(R.string.action_dialog_ai_quota_limit_dark)
                    )
                } else {
                    quotaTextView.text = Html.fromHtml(
                        context.getString(R.string.action_dialog_ai_quota_limit)
                    )
                }
            } else {
                // 有剩余配额
                if (NotesUtil.isDarkMode()) {
                    quotaTextView.text = Html.fromHtml(
                        context.getString(
                            R.string.action_dialog_ai_quota_dark,
                            vipInfo.aiFreeQuota.toString()
                        )
                    )
                } else {
                    quotaTextView.text = Html.fromHtml(
                        context.getString(
                            R.string.action_dialog_ai_quota,
                            vipInfo.aiFreeQuota.toString()
                        )
                    )
                }
            }
        }
        val liveData = VipInfoManager.vipInfoLiveData
        // The style is picked once from the dark mode flag here; a later mode change does not
        // restyle an existing sheet.
        val dialog = object : BottomSheetDialog(
            context, if (NotesUtil.isDarkMode()) {
                R.style.BottomSheet_dark
            } else {
                R.style.BottomSheet
            }
        ) {
            // Both cancel and window detach pass the observer to removeObserver, so either way of leaving
            // runs it.
            override fun cancel() {
                super.cancel()
                liveData.removeObserver(vipInfoObserver)
            }

            override fun onDetachedFromWindow() {
                super.onDetachedFromWindow()
                liveData.removeObserver(vipInfoObserver)
            }
        }
        dialog.setContentView(bottomSheetView)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        this.dialog = dialog
        // Registered at construction; only the dismiss listeners installed by the two selection
        // calls remove it again.
        val windowObserver = BottomSheetWindowObserver(dialog, bottomSheetView)
        lifecycleObserver = windowObserver
        lifecycleOwner.lifecycle.addObserver(windowObserver)
        val titleView = bottomSheetView.requireViewById<View>(R.id.dialog_title_layout)
        val rightButtonView = titleView.requireViewById<View>(R.id.right_btn)
        // INVISIBLE rather than GONE keeps the button's space in the title layout.
        rightButtonView.visibility = if (showDismiss) View.VISIBLE else View.INVISIBLE
        rightButtonView.setOnClickListener {
            dialog.dismiss()
        }
        cancelButton = rightButtonView

        val leftBtn = titleView.requireViewById<View>(R.id.left_btn)
        // The left button starts hidden; only selectActionWithQuota shows it and gives it a click
        // handler.
        leftBtn.visibility = View.INVISIBLE
        confirmButton = leftBtn
        val shortcutEdit = bottomSheetView.requireViewById<View>(R.id.edit_rag_shortcut)
        shortcutEdit.setOnClickListener {
            openShortcutEditor()
        }
        // Bound to lifecycleOwner, so LiveData delivers the current value once the owner is
        // started and stops at its destruction; the dialog overrides above remove it earlier.
        liveData.observe(lifecycleOwner, vipInfoObserver)

        val gridView =
            layoutInflater.inflate(R.layout.dialog_action_grid, viewPager, false) as GridView
        gridView.adapter = ActionAdapter(actions)
        this.gridView = gridView

        val creationTab = bottomSheetView.requireViewById<TextView>(R.id.creation)
        creationTab.setOnClickListener {
            viewPager.currentItem = 0
        }
        val ragTab = bottomSheetView.requireViewById<TextView>(R.id.rag)
        ragTab.setOnClickListener {
            viewPager.currentItem = 1
        }
        // Keeps tab selection and the shortcut edit button in step with the page, whether it
        // changes by swiping or by the tab clicks above.
        viewPager.registerOnPageChangeCallback(PageChangeListener(creationTab, ragTab, shortcutEdit))
        viewPager.currentItem = 0

        // RAG 页面
        val recyclerViewContainer =
            layoutInflater.inflate(R.layout.dialog_action_recycler_view, viewPager, false)
        recyclerView = recyclerViewContainer.requireViewById(R.id.recycler_view)
        // On a pick, the bridge's detail is attached to a freshly built RAG action, the sheet is
        // dismissed, and the action goes to the current actionListener.
        bridge?.bind(lifecycleOwner, recyclerView) { detail ->
            val ragCreationAction = AIActionFactory.createRagAction()
            dialog.dismiss()
            actionListener?.handle(
                Action(
                    ragCreationAction.actionId,
                    context.getString(ragCreationAction.nameRes),
                    ragCreationAction.iconRes
                )
                    .also {
                        it.detail = detail
                    }
            )
        }


        // Page 0 is the grid and page 1 the RAG list; these indices must match the tab handlers
        // and PageChangeListener.
        viewPager.adapter = ViewPagerAdapter(listOf(gridView, recyclerViewContainer))
        // A limit of 2 keeps both page views alive while the other page is shown.
        viewPager.offscreenPageLimit = 2
        // Installs a grid click that only dismisses, so taps before any selection call still close
        // the sheet; it has to run after gridView is assigned.
        setOnActionClickListener(null)
    }

    private class PageChangeListener(
        private val creationTab: TextView,
        private val ragTab: TextView,
        private val shortcutEdit: View
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            creationTab.isSelected = position == 0
            ragTab.isSelected = position == 1
            // The shortcut edit button only belongs to the RAG page, so it is removed from layout
            // on page 0.
            shortcutEdit.visibility = if (position == 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Suspends until an action is picked or the sheet closes. The continuation goes to
     * ActionOnlyCallback for picks; cancelling the coroutine dismisses the sheet, and the dismiss
     * listener then finds it inactive and returns without resuming.
     */
    suspend fun selectAction(): Action? = suspendCancellableCoroutine { cont ->
        confirmButton.visibility = View.GONE
        setOnActionClickListener(ActionOnlyCallback(cont))
        dialog.setOnDismissListener {
            lifecycleObserver?.apply {
                lifecycleOwner.lifecycle.removeObserver(this)
            }
            // The isActive guard keeps a continuation already resumed by a pick, or already
            // cancelled, from being resumed a second time.
            if (cont.isActive) cont.resume(null)
        }
        cont.invokeOnCancellation { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Same flow as selectAction, but the result pairs the action with a flag, the left title
     * button is shown with CancelClickListener, and a dismiss without a choice yields null to
     * false.
     */
    suspend fun selectActionWithQuota(): Pair<Action?, Boolean> =
        suspendCancellableCoroutine<Pair<Action?, Boolean>> { cont ->
            confirmButton.visibility = View.VISIBLE
            confirmButton.setOnClickListener(CancelClickListener(cont, this@GridActionDialog))
            setOnActionClickListener(ActionPairCallback(cont))
            dialog.setOnDismissListener {
                lifecycleObserver?.apply {
                    lifecycleOwner.lifecycle.removeObserver(this)
                }
                if (cont.isActive) cont.resume(null to false)
            }
            cont.invokeOnCancellation { dialog.dismiss() }
            dialog.show()
        }

    fun dismiss2() {
        // Runs the dismiss listener installed by a selection call, so a waiting caller resumes
        // with its empty result.
        dialog.dismiss()
    }

    private fun openShortcutEditor() {
        if (!loginState.isLogin()) {
            // context must be an Activity on this path, since it is cast before opening the sync
            // screen.
            NavHandler.openSyncActivity(context as Activity, true,
                context.getString(R.string.activity_title_back)
            )
            return
        }
        // The action string equals Intent.ACTION_EDIT; startActivity throws
        // ActivityNotFoundException if nothing handles this URI.
        val intent = Intent("android.intent.action.EDIT").apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            data = Uri.parse("snssdk1883://com.bd.notes/shortcuts/edit")
        }
        context.startActivity(intent)
    }

    private fun setOnActionClickListener(listener: ActionHandler?) {
        // position indexes actions directly, which lines up because ActionAdapter is built from
        // the same list; the sheet is dismissed before the listener runs, also when the listener
        // is null.
        gridView.setOnItemClickListener { _, _, position, _ ->
            dialog.dismiss()
            listener?.handle(actions[position])
        }
        this.actionListener = listener
    }

    private class ActionAdapter(private val actions: List<Action>) : BaseAdapter() {
        override fun getCount(): Int = actions.size

        override fun getItem(position: Int): Action = actions[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the holder stored in a recycled row's tag or inflates a new row; the tag is
            // set below on every returned row, so the cast holds for rows this adapter made.
            val holder = convertView?.let { it.tag as ViewHolder } ?: ViewHolder(
                GridActionItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).root
            )
            holder.bind(actions[position])
            val root = holder.getRoot2()
            root.tag = holder
            return root
        }

        private class ViewHolder(private val root: View) {
            private val avatarImage: ImageView
            private val nickNameText: TextView

            init {
                avatarImage = root.requireViewById(R.id.avatar_image)
                nickNameText = root.requireViewById(R.id.nick_name)
            }

            fun bind(action: Action) {
                nickNameText.text = action.label
                SkinManager.getInstance().setSrc(avatarImage, action.iconRes)
            }

            fun getRoot2(): View = root
        }
    }

    /**
     * Reacts to lifecycleOwner: on pause the sheet's window animations are set to -1, on resume
     * the bottom-sheet animation is set again; with no window both branches do nothing.
     */
    class BottomSheetWindowObserver(
        private val dialog: Dialog,
        private val view: View
    ) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // The restore is posted to the content view's queue instead of being applied
                    // inside the ON_RESUME callback.
                    view.post {
                        dialog.window?.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    dialog.window?.setWindowAnimations(-1)
                }

                else -> {

                }
            }
        }

    }
}
