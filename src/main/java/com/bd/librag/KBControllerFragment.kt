/*
 * Shows a bottom-sheet dialog for one knowledge base (KnbInfo) passed in the navigation arguments,
 * or for none. The sheet has a four-column grid of share targets and a stacked list of management
 * rows: a share-permission switch, shortcuts, subscribe, clear records, remove and take down. Each
 * emission of the view model's knbInfoFlow goes to populateActions, which rebuilds the rows from
 * buildMenuItems. When the knowledge base is invalid, it uses a fixed two-row list instead. Each
 * row's work runs an action object under the private withProgressDialog wrapper, and that object
 * receives this fragment. Changed knowledge bases go back to the caller as fragment result
 * "req_kb_management" under "key_edit_info".
 */
package com.bd.librag

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bd.ai.NavHandler
import com.bd.ai.VipInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.draberen.common.sync.widget.SmartisanSwitchEx
import com.draberen.libcommon.CommonDialog
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mitara.app.MenuDialogCompat
import unnamed.AiEventReporter
import unnamed.CloudAccountManager
import unnamed.KnbDocRepository
import unnamed.ShareHandler
import unnamed.PermissionUtils
import unnamed.ScaledContextFactory
import unnamed.ShareAppAdapter
import unnamed.ShareItem
import unnamed.ShareLayoutBinding
import unnamed.ShrinkButtonAdapter
import unnamed.SpaceItemDecoration
import unnamed.VipInfoManager
import unnamed.createErrorHandler
import unnamed.withProgressDialog

/**
 * The setup order matters: onCreate reads the arguments, onCreateDialog builds the sheet, and
 * onCreateView inflates and creates the adapter. onViewCreated then configures the sheet and
 * starts the two coroutines that fill it.
 */
@AndroidEntryPoint
class KBControllerFragment : Hilt_KBControllerFragment() {

    companion object

    /**
     * Used only by performShare to hand a finished ShareItem to the chosen platform.
     */
    @Inject
    lateinit var shareBridge: ShareHandler
    @Inject
    lateinit var docRepo: KnbDocRepository

    private val viewModel by viewModels<KBControllerViewModel>()

    /**
     * Gives module code that holds this fragment the same view model instance that the sheet
     * renders from.
     */
    internal fun kbViewModel() = viewModel
    private val args by navArgs<KBControllerFragmentArgs>()

    /**
     * Created in onCreateView. The grid and loadShareItems both use it, so it must not be touched
     * before the view exists.
     */
    private lateinit var shareAdapter: ShareAppAdapter
    /**
     * Backing field for binding. It is non-null only between onCreateView and onDestroyView.
     */
    private var _binding: ShareLayoutBinding? = null
    /**
     * Holds the running desktop-shortcut job, so a later addDesktopShortcut call cancels the
     * previous one before starting another.
     */
    private var loadJob: Job? = null
    /**
     * Holds the share-permission confirmation. It is dismissed before a new one is built, so at
     * most one is open.
     */
    private var confirmDialog: CommonDialog? = null
    /**
     * Passed to every analytics report. It is assigned only when args.from is non-null, and as a
     * lateinit it must be set before any report runs.
     */
    private lateinit var page: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args.from?.let {
            page = it
        }
        // Seeds the view model. The knbInfoFlow collection in onViewCreated then renders this
        // value into the action rows.
        args.argKb?.let { viewModel.setKnbInfo(it) }
    }

    /**
     * Each CheckableItem holds this listener. Code that changes a switch programmatically sets
     * item.checkedListener to null first, so the switch callback finds no listener and no second
     * toggle or report fires.
     */
    private val shareToggleListener = object : ShareToggleListener {
        override fun onShareToggled(
            item: KnbMenuItem.CheckableItem,
            knb: KnbInfo,
            switch: CompoundButton,
            description: TextView,
            checked: Boolean
        ) {
            // The event name follows the new switch state: on gives sam_privilege_on_button, off
            // gives sam_privilege_off_button.
            val trace = if (checked) "sam_privilege_on_button" else "sam_privilege_off_button"
            AiEventReporter.reportEvent("share_and_manage_click", trace, page, null, null)
            handleShareToggle(item, knb, switch, description, checked)
        }
    }

    /**
     * True only for a knowledge base that belongs to someone else and is locked. Such a knowledge
     * base gets no share grid and only the shortcut and unsubscribe rows.
     */
    private fun KnbInfo.isInvalid(): Boolean = !isOwnedBySelf() && isLocked()

    /**
     * The dark or light style is picked once, when the dialog is created. A mode change afterwards
     * does not restyle an open sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(
            requireContext(),
            if (NotesUtil.isDarkMode()) R.style.KBControllerStyle_dark else R.style.KBControllerStyle
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated through a scaled context built from the activity, while the
        // adapter below gets the plain fragment context.
        val themedInflater = inflater.cloneInContext(ScaledContextFactory.createScaledContext(requireActivity()))
        val view = themedInflater.inflate(R.layout.fragment_kb_controller, container, false)
        _binding = ShareLayoutBinding.bind(view)
        shareAdapter = ShareAppAdapter(requireContext(), ::onShareItemClick)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dimming defaults to on when the argument is missing or there are no arguments. With
        // "with_dim" false, the window keeps its default dim amount.
        val dim = arguments?.getBoolean("with_dim", true) ?: true
        if (dim) dialog?.window?.setDimAmount(0.7f)
        binding.closeButton.setOnClickListener { dismiss() }
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isHideable = false
            isDraggable = false
        }
        binding.shareRecycle.apply {
            // Four columns, and the item animator is removed so list updates from submitList
            // appear without change animations.
            layoutManager = GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
            itemAnimator = null
            adapter = shareAdapter
            addItemDecoration(
                SpaceItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.share_item_margin), RecyclerView.VERTICAL
                )
            )
        }
        // Collected on the view lifecycle scope, so collection ends with the view and binding
        // access stays valid. Null emissions are ignored. A knowledge base owned by the user and
        // restricted closes the sheet instead of being rendered.
        viewModel.knbInfoFlow.onEach { info ->
            info?.let {
                if (it.isOwnedBySelf() && it.isRestricted()) {
                    findNavController().navigateUp()
                    return@onEach
                }
                populateActions(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Lays out the sheet by case. With no argKb it shows the share-plaza grid only. With argKb
        // and isShare it shows the share grid without action rows. Otherwise it shows the full
        // layout with rows and a skinned grid background.
        lifecycleScope.launchWhenStarted {
            val knb = args.argKb
            if (knb == null) {
                binding.title.text = getString(R.string.share_dialog_share_plaza)
                binding.shareTitleText.visibility = View.GONE
                binding.container.visibility = View.GONE
                binding.shareRecycle.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.transparent
                    )
                )
                // knb is null on this branch, so buildShareItems is asked for items without a
                // knowledge base.
                loadShareItems(knb)
            } else {

                binding.title.text = getString(R.string.share_dialog_title_text)
                if (args.isShare) {
                    binding.title.text = getString(R.string.share_dialog_share_knb)
                    binding.shareTitleText.visibility = View.GONE
                    binding.container.visibility = View.GONE
                    binding.shareRecycle.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )
                } else {
                    binding.container.visibility = View.VISIBLE
                    binding.shareTitleText.visibility = View.VISIBLE
                    SkinManager.getInstance().setBackground(
                        binding.shareRecycle,
                        R.drawable.setting_item_single_background
                    )
                }
                // Checked after the layout choice, so an invalid knowledge base hides the grid and
                // its heading even in share mode, and no share items are loaded.
                if (knb.isInvalid()) {
                    binding.shareTitleText.visibility = View.GONE
                    binding.shareRecycle.visibility = View.GONE
                } else {
                    loadShareItems(knb)
                    binding.shareRecycle.visibility = View.VISIBLE
                }


            }
        }
    }

    private fun loadShareItems(knb: KnbInfo?) {
        // The view model builds the list and the adapter diffs it in. A second call replaces the
        // list rather than appending.
        val items = viewModel.buildShareItems(requireContext(), knb)
        shareAdapter.submitList(items)
    }

    /**
     * Backs the report row. It opens the report screen through NavHandler from the activity, then
     * removes this sheet from the back stack.
     */
    private fun goToLogin(knb: KnbInfo) {
        NavHandler.openAiReport(requireActivity())
        findNavController().popBackStack()
    }

    /**
     * Reached only when the switch is turned on. Confirm applies the change through
     * setSharePermission. Cancel puts the switch back to its old state with the listener detached,
     * so the revert does not reopen this dialog.
     */
    private fun showCheckConfirmDialog(
        action: KnbMenuItem.CheckableItem,
        knb: KnbInfo,
        switch: CompoundButton,
        desc: TextView,
        checked: Boolean
    ) {
        confirmDialog?.dismiss()
        confirmDialog = CommonDialog.Builder(requireContext())
            .setTitle(R.string.rag_dialog_title_tip)
            .setMessage(R.string.rag_knb_permission_desc)
            .setPositiveButton(R.string.rag_knb_op_confirm) { _, _ ->
                setSharePermission(action, knb, switch, desc, checked)
            }
            .setNegativeButton(R.string.rag_knb_op_cancel) { dlg, _ ->
                action.checkedListener = null
                switch.isChecked = !checked
                action.checkedListener = shareToggleListener
                dlg.cancel()
            }
            .create().apply { show() }
    }

    /**
     * Any open confirm dialog and any earlier shortcut job are cleared first. If the launcher will
     * not pin, the sheet is popped and a dialog offers the app settings. That button uses the
     * activity captured before the pop, not a later lookup through this fragment.
     */
    private fun addDesktopShortcut(context: Context, knb: KnbInfo) {
        confirmDialog?.dismiss()
        loadJob?.cancel()
        if (!viewModel.canPinShortcut(context)) {
            val hostActivity = requireActivity()
            findNavController().popBackStack()
            CommonDialog.Builder(requireContext())
                .setTitle("添加失败")
                .setMessage("请前往系统设置，打开创建桌面快捷方式权限")
                .setPositiveButton(R.string.rag_knb_op_confirm) { _, _ ->
                    PermissionUtils.openAppSettings(hostActivity)
                }
                .setNegativeButton(R.string.rag_knb_op_cancel) { dlg, _ ->
                    dlg.cancel()
                }.create()
                .show()
            return
        }
        // The shortcut job is kept in loadJob so that the next call can cancel it.
        loadJob = lifecycleScope.launchWhenCreated { CreateShortcutAction(context, knb, this@KBControllerFragment)() }

    }

    /**
     * Same pattern as takeDownKb, removeKb, clearRecord and the other actions. The failure text is
     * rag_kb_action_failed filled with the action title, and the action object runs under the
     * progress dialog. Its result is not used here.
     */
    private fun restoreOnline(knb: KnbInfo) {
        lifecycleScope.launch {
            val failMsg =
                getString(R.string.rag_kb_action_failed, getString(R.string.rag_knb_op_restore_online_title))
            this@KBControllerFragment.withProgressDialog(
                errorMessage = failMsg,
                action = { RestoreOnlineAction(this@KBControllerFragment, knb)() }
            )
        }
    }

    private fun takeDownKb(knb: KnbInfo) {
        lifecycleScope.launch {
            val failMsg =
                getString(R.string.rag_kb_action_failed, getString(R.string.rag_knb_op_offline_title))
            this@KBControllerFragment.withProgressDialog(
                errorMessage = failMsg,
                action = { KbOfflineAction(this@KBControllerFragment, knb)() }
            )
        }
    }

    /**
     * action sets both the title inside the failure message and the value passed to
     * DeleteKbAction. Take-down-and-remove reuses this method with
     * rag_knb_op_offline_and_remove_title.
     */
    private fun removeKb(knb: KnbInfo, @StringRes action: Int = R.string.rag_knb_op_remove_title) {
        lifecycleScope.launch {
            val failMsg = getString(R.string.rag_kb_action_failed, getString(action))
            this@KBControllerFragment.withProgressDialog(
                errorMessage = failMsg,
                action = { DeleteKbAction(this@KBControllerFragment, knb, action)() }
            )
        }
    }

    /**
     * Builds the permission row. For knbStatus 1, 2 or 999 the switch is live and shows
     * hasFullAccess. For 4 it is shown off and disabled with a grey title and no listener. Any
     * other status leaves the inflated defaults and no listener.
     */
    private fun createCheckableView(knb: KnbInfo, action: KnbMenuItem.CheckableItem): View {
        val view = layoutInflater.inflate(R.layout.layout_kb_action_share, binding.container, false)
        val title = ViewCompat.requireViewById<TextView>(view, R.id.share_title)
        val desc = ViewCompat.requireViewById<TextView>(view, R.id.share_desc)
        val customSwitch = ViewCompat.requireViewById<SmartisanSwitchEx>(view, R.id.share_switch)
        title.setText(action.resId)
        when (knb.knbStatus) {
            1, 2, 999 -> {
                SkinManager.getInstance()
                    .setTextColor(title, R.color.rag_kb_action_share_primary_color)
                desc.text =
                    getString(R.string.share_permission_desc)
                // Set before the listener is attached, so showing the current state does not count
                // as a user toggle.
                customSwitch.isChecked = knb.hasFullAccess()
                // The switch forwards through action.checkedListener, not a fixed callback.
                // Nulling that field is how programmatic changes are silenced.
                customSwitch.setOnCheckedChangeListener { switch, checked ->
                    action.checkedListener?.onShareToggled(
                        action,
                        knb,
                        switch,
                        desc,
                        checked
                    )
                }
            }

            4 -> {
                SkinManager.getInstance().setTextColor(title, R.color.rag_kb_disable_text_color)
                customSwitch.isChecked = false
                customSwitch.isClickable = false
                customSwitch.isEnabled = false
            }
        }
        return view
    }

    /**
     * Granting access needs a confirmation dialog first. Revoking it goes straight to the server
     * call.
     */
    private fun handleShareToggle(
        action: KnbMenuItem.CheckableItem,
        knb: KnbInfo,
        switch: CompoundButton,
        desc: TextView,
        checked: Boolean
    ) {
        if (checked) {
            showCheckConfirmDialog(action, knb, switch, desc, checked)
        } else {
            setSharePermission(action, knb, switch, desc, checked)
        }
    }

    /**
     * On failure, withProgressDialog has already shown the error and returns null, so the switch
     * goes back to its previous state. On success, the switch follows the server's hasFullAccess,
     * which may differ from the requested value. The updated knowledge base is then sent back as a
     * fragment result.
     */
    private fun setSharePermission(
        action: KnbMenuItem.CheckableItem,
        knb: KnbInfo,
        switch: CompoundButton,
        desc: TextView,
        checked: Boolean
    ) {
        lifecycleScope.launch {
            val updated = this@KBControllerFragment.withProgressDialog(
                errorMessage = getString(R.string.share_permission_chage_failed),
                action = { SetKbCheckedAction(this@KBControllerFragment, knb, checked)() }
            )
            if (updated == null) {
                action.checkedListener = null
                switch.isChecked = !checked
                action.checkedListener = shareToggleListener
                return@launch
            }
            action.checkedListener = null
            switch.isChecked = updated.hasFullAccess()
            action.checkedListener = shareToggleListener
            setFragmentResult("req_kb_management", bundleOf("key_edit_info" to updated))
        }
    }

    /**
     * The background depends on the row's place in the whole item list. For example, items
     * [switch, A, B] give A index 1 of 3, so it gets the middle background, and B gets the bottom
     * one. A single-item list uses the single background.
     */
    private fun createActionItemView(
        index: Int,
        action: KnbMenuItem.ActionItem,
        total: Int
    ): View {
        val view = layoutInflater.inflate(R.layout.layout_kb_action, binding.container, false)
        val text = view as TextView
        text.setText(action.resId)
        // The event is reported on every tap, before any confirmation, so taps that are later
        // cancelled are counted too.
        text.setOnClickListener { btn ->
            AiEventReporter.reportEvent(
                "share_and_manage_click",
                action.traceItem,
                page,
                null,
                null
            )
            if (action.showDialog) {
                showActionConfirm(action)
            } else {
                // Rows without showDialog run at once and receive the tapped view.
                action.listener.onClick(btn)
            }
        }
        val bg = when {
            total == 1 -> R.drawable.setting_item_single_background
            index == 0 -> R.drawable.setting_item_up
            index == total - 1 -> R.drawable.setting_item_down
            else -> R.drawable.more_item_middle
        }
        SkinManager.getInstance().setBackground(text, bg)
        SkinManager.getInstance().setTextColor(
            text,
            if (action.isWarning) R.color.rag_kb_action_share_title_warning else R.color.rag_kb_action_share_title_normal
        )
        return text
    }

    /**
     * Confirming calls the row listener with a null view, so listeners of confirmed rows cannot
     * use the view argument.
     */
    private fun showActionConfirm(action: KnbMenuItem.ActionItem) {
        CommonDialog.Builder(requireContext())
            .setTitle(action.titleRes)
            .setMessage(action.descRes)
            .setPositiveButton(R.string.rag_knb_op_confirm) { _, _ ->
                action.listener.onClick(null)
            }
            .setNegativeButton(R.string.rag_knb_op_cancel) { dlg, _ ->
                dlg.cancel()
            }
            .create().show()
    }

    /**
     * A user who is not logged in (isLogin2 false) loses the sheet and is sent to the sync screen
     * instead. When logged in, a failed subscribe also closes the sheet because dismissOnError is
     * set.
     */
    private fun subscribe(knb: KnbInfo) {
        val isLogin = CloudAccountManager.getInstance(requireContext()).isLogin2
        if (!isLogin) {
            findNavController().navigateUp()
            NavHandler.openSyncActivity(requireActivity(), true)
            return
        }
        lifecycleScope.launch {
            val failMsg =
                getString(R.string.rag_kb_action_failed, getString(R.string.rag_kb_subscribe))
            this@KBControllerFragment.withProgressDialog(
                errorMessage = failMsg,
                dismissOnError = true,
                action = { SubscribeAction(this@KBControllerFragment, knb)() }
            )
        }
    }

    private fun clearRecord(knb: KnbInfo) {
        lifecycleScope.launch {
            val failMsg =
                getString(R.string.rag_kb_action_failed, getString(R.string.rag_chat_clear_record))
            this@KBControllerFragment.withProgressDialog(
                errorMessage = failMsg,
                action = { ClearRecordAction(this@KBControllerFragment, knb)() }
            )
        }
    }

    /**
     * Runs NavigateToRecordAction under the unsubscribe failure text. A failure closes the sheet
     * as well as showing the error.
     */
    private fun unsubscribe(knb: KnbInfo) {
        lifecycleScope.launch {
            val message =
                getString(R.string.rag_kb_action_failed, getString(R.string.rag_knb_op_unsubscribe_title))
            this@KBControllerFragment.withProgressDialog(
                errorMessage = message,
                dismissOnError = true,
                action = { NavigateToRecordAction(this@KBControllerFragment, knb)() }
            )
        }
    }

    /**
     * Posts the given knowledge base, which may be null, under the same request and key that
     * setSharePermission and performShare use, then pops this sheet.
     */
    internal fun notifyKbChanged(knb: KnbInfo?) {
        setFragmentResult("req_kb_management", bundleOf("key_edit_info" to knb))
        findNavController().popBackStack()
    }

    /**
     * Uses the same login gate as subscribe before creating the shortcut.
     */
    private fun addKbShortcut(knb: KnbInfo) {
        val isLogin = CloudAccountManager.getInstance(requireContext()).isLogin2
        if (!isLogin) {
            findNavController().navigateUp()
            NavHandler.openSyncActivity(requireActivity(), true)
            return
        }
        createShortcut(knb)
    }

    private fun createShortcut(knb: KnbInfo) {
        lifecycleScope.launch {
            val failMsg = getString(R.string.rag_create_shortcut_failed)
            this@KBControllerFragment.withProgressDialog(
                errorMessage = failMsg,
                dismissOnError = true,
                action = { CreateShortcutResult(this@KBControllerFragment, knb)() }
            )
        }
    }

    /**
     * For example, url "u" with platform 1 gives "u?from=timeline". An unmapped platform gives
     * "u?from=".
     */
    private fun buildShareUrl(url: String, platform: Int): String {
        return "$url?from=${platformTag(platform)}"
    }

    private fun platformTag(platform: Int): String = when (platform) {
        0 -> "wechat"
        1 -> "timeline"
        2 -> "weibo"
        else -> ""
    }

    /**
     * Reloads the record page's view model when that page is directly under this sheet. Any
     * exception is printed and swallowed. The result is null on success and Unit when an exception
     * was caught.
     */
    internal suspend fun reloadInfo(): Unit? {
        return runCatching {
            val navEntry = findNavController().previousBackStackEntry
            if (navEntry != null && navEntry.destination.id == R.id.RAGRecordFragment) {
                // The view model comes from the back-stack entry's own ViewModelStore, not from
                // this fragment's.
                val viewModel = ViewModelProvider(navEntry)[RAGRecordViewModel::class.java]
                viewModel.reload()
            }
        }.exceptionOrNull()?.printStackTrace()
    }

    /**
     * Before the records are cleared, a search still running on the record page under this sheet
     * is stopped, so its answer is not saved after the clear.
     */
    internal suspend fun confirmClear() {
        // Only the directly previous back-stack entry is checked. With any other destination,
        // nothing is stopped.
        val navEntry = findNavController().previousBackStackEntry
        if (navEntry != null && navEntry.destination.id == R.id.RAGRecordFragment) {
            ViewModelProvider(navEntry)[RAGRecordViewModel::class.java].stopSearch()
        }
    }

    /**
     * The online choice shares with sync false and the local choice with sync true. Both set
     * clickDummy before dismissing, so the dismiss listener leaves the panel hidden while sharing
     * goes on. The panel is hidden as soon as the menu is up.
     */
    private fun showShareMenu(item: ShareItem) {
        val dialog = MenuDialogCompat(requireContext())

        var clickDummy = false
        val options = listOf(
            getString(R.string.rag_share_version_online),
            getString(R.string.rag_share_version_local)
        )
        val actions: List<View.OnClickListener> = listOf(View.OnClickListener { _ ->
            AiEventReporter.reportEvent(
                "share_and_manage_click",
                "sam_share_online_button",
                page,
                null,
                null
            )
            shareItemWith(item, false)
            clickDummy = true
            dialog.dismiss()
        }, View.OnClickListener { _ ->
            AiEventReporter.reportEvent(
                "share_and_manage_click",
                "sam_share_local_button",
                page,
                null,
                null
            )
            shareItemWith(item, true)
            clickDummy = true
            dialog.dismiss()
        })
        val adapter =
            ShrinkButtonAdapter(requireContext().applicationContext, options, actions)
        dialog.setTitle(getString(R.string.share_dialog_title_share_text))
        dialog.setContentAdapter(adapter)
        // Cancel brings the sheet's panel back. Closing the menu any other way without a choice
        // goes through the dismiss listener, which shows it again because clickDummy is still
        // false.
        dialog.setNegativeButton {
            dialog.dismiss()
            showPanel()
        }
        dialog.setOnDismissListener {
            if (!clickDummy) showPanel()
        }
        dialog.show()
        hidePanel()
    }

    private fun onShareItemClick(it: ShareItem) {
        // The event name is found by comparing the item name with the localized platform names. A
        // name that matches none is reported with an empty event name.
        AiEventReporter.reportEvent(
            "share_and_manage_click", when (it.itemName) {
                getString(R.string.share_platform_wx) -> {
                    "sam_share_wechat_button"
                }

                getString(R.string.share_platform_pyq) -> {
                    "sam_share_timeline_button"
                }

                getString(R.string.share_platform_wb) -> {
                    "sam_share_weibo_button"
                }

                else -> {
                    ""
                }
            }, page, null, null
        )
        if (it.showVersion) {
            showShareMenu(it)
        } else {
            // Only an own knowledge base in status 4 is shared in its online version
            val shouldSync = !(it.isSelf == 1 && it.knbStatus == 4)
            // With isSelf 1 and knbStatus 4, shouldSync is false. Any other isSelf, or another
            // status, gives true.
            shareItemWith(it, shouldSync)
        }
    }

    /**
     * ShareItemLoader fetches the share data under the progress dialog. A failure shows
     * share_failed and stops, and the sheet stays open.
     */
    private fun shareItemWith(it: ShareItem, sync: Boolean) {
        lifecycleScope.launch {
            val failMsg = getString(R.string.share_failed)
            val result = this@KBControllerFragment.withProgressDialog(
                errorMessage = failMsg,
                action = { ShareItemLoader(sync, it, this@KBControllerFragment)() }
            )
            result?.let { shareUrlInfo ->
                val knbInfo = shareUrlInfo.knbInfo

                // Only in the non-sync case are the item's title and description replaced by the
                // returned knowledge base's name and description.
                if (sync.not() && knbInfo != null) {
                    it.shareTitle = knbInfo.knbName
                    it.shareDesc = "${knbInfo.knbDesc}"
                }
                it.isOwner = shareUrlInfo.isOwner
                // The shareType picks the from tag, so one loaded URL gets a different suffix per
                // platform.
                it.shareUrl = buildShareUrl(shareUrlInfo.url, it.shareType)
                performShare(it, shareUrlInfo.knbInfo)
            }
        }
    }

    /**
     * Hands off to the share bridge, then always pops the sheet. The fragment result is posted
     * only for a knowledge base the user owns that is published.
     */
    private fun performShare(it: ShareItem, knbInfo: KnbInfo?) {
        shareBridge.share(
            requireActivity(), it.shareTitle, it.shareDesc, it.shareIcon,
            it.shareType, it.shareUrl, it.isOwner
        )
        if (knbInfo?.isOwnedBySelf() == true && knbInfo.isPublished()) {
            setFragmentResult("req_kb_management", bundleOf("key_edit_info" to knbInfo))
        }
        findNavController().popBackStack()
    }

    /**
     * Rows are added in a fixed order: the permission switch, add-to-desktop if the launcher can
     * pin, then either subscribe and report when currentUser is null, or the full set. The full
     * set is subscribe or unsubscribe, create shortcut, clear record, and status-dependent remove
     * or take-down rows or report.
     */
    private fun buildMenuItems(
        knb: KnbInfo,
        currentUser: VipInfo?
    ): ArrayList<KnbMenuItem> {
        val items = ArrayList<KnbMenuItem>()

        // The switch row is added only for the user's own knowledge base when isNormal, isPending
        // or isSpecial holds.
        if (knb.isOwnedBySelf() && (knb.isNormal() || knb.isPending() || knb.isSpecial())) {
            items.add(
                KnbMenuItem.CheckableItem(R.string.share_permission_text, shareToggleListener)
            )
        }

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext())) {
            items.add(
                KnbMenuItem.ActionItem(
                    resId = R.string.rag_kb_add_shortcut,
                    traceItem = "sam_create_shortcut_button"
                ) {
                    addDesktopShortcut(requireContext(), knb)
                }
            )
        }

        // Without VipInfo the list stops here, so clear record and removal rows never appear.
        if (currentUser == null) {
            items.add(
                KnbMenuItem.ActionItem(
                    resId = R.string.rag_kb_subscribe,
                    traceItem = "sam_favorite_button"
                ) { subscribe(knb) }
            )
            items.add(
                KnbMenuItem.ActionItem(
                    resId = R.string.rag_kb_report,
                    traceItem = "sam_report_button"
                ) { goToLogin(knb) }
            )
            return items
        }

        if (!knb.isOwnedBySelf()) {
            // favoriteStatus 0 adds subscribe and 1 adds a confirmed unsubscribe. Any other value
            // adds neither.
            when (knb.favoriteStatus) {
                0 -> {
                    items.add(
                        KnbMenuItem.ActionItem(
                            resId = R.string.rag_kb_subscribe,
                            traceItem = "sam_favorite_button"
                        ) { subscribe(knb) }
                    )
                }

                1 -> {
                    items.add(
                        KnbMenuItem.ActionItem(
                            resId = R.string.rag_kb_unsubscribe,
                            showDialog = true,
                            titleRes = R.string.rag_knb_op_unsubscribe_title,
                            descRes = R.string.rag_knb_op_unsubscribe_desc,
                            traceItem = "sam_unfavorite_button"
                        ) { unsubscribe(knb) }
                    )
                }
            }
        }

        // Offered for the user's own knowledge bases and for subscribed ones.
        if (knb.isOwnedBySelf() || knb.favoriteStatus == 1) {
            items.add(
                KnbMenuItem.ActionItem(
                    resId = R.string.rag_create_shortcut,
                    traceItem = "sam_clear_chat_record_button",
                ) {
                    addKbShortcut(knb)
                }
            )
        }

        val navEntry = findNavController().previousBackStackEntry
        val destId = navEntry?.destination?.id
        val clearTitle: Int
        val clearDesc: Int
        // Only when the page under this sheet is the quiz fragment does the clear row use quiz
        // wording. Every other case, including no previous entry, uses chat wording.
        if (destId == R.id.RAGQuizFragment) {
            clearTitle = R.string.rag_quiz_clear_record
            clearDesc = R.string.rag_knb_op_clear_record_quiz_desc
        } else {
            clearTitle = R.string.rag_chat_clear_record
            clearDesc = R.string.rag_knb_op_clear_record_desc
        }
        items.add(
            KnbMenuItem.ActionItem(
                resId = clearTitle,
                showDialog = true,
                titleRes = clearTitle,
                descRes = clearDesc,
                traceItem = "sam_clear_chat_record_button",
            ) { clearRecord(knb) }
        )

        if (knb.isOwnedBySelf()) {
            // For example, an owned knowledge base with knbStatus 2 gets restore online, take
            // down, and take down and remove. Status 4 gets the last two, statuses 1, 3 and 999
            // get remove, and other statuses get no removal row.
            when (knb.knbStatus) {
                1, 3 -> {
                    items.add(
                        KnbMenuItem.ActionItem(
                            resId = R.string.rag_kb_remove,
                            showDialog = true,
                            titleRes = R.string.rag_knb_op_remove_title,
                            descRes = R.string.rag_knb_op_remove_desc,
                            traceItem = "sam_delete_button",
                            isWarning = true
                        ) { removeKb(knb) }
                    )
                }


                999 -> {
                    items.add(
                        KnbMenuItem.ActionItem(
                            resId = R.string.rag_kb_remove,
                            showDialog = true,
                            titleRes = R.string.rag_knb_op_remove_title,
                            descRes = R.string.rag_knb_op_remove_desc,
                            traceItem = "sam_delete_button",
                            isWarning = true
                        ) { removeKb(knb) }
                    )
                }


                4 -> {
                    items.add(
                        KnbMenuItem.ActionItem(
                            resId = R.string.rag_kb_take_down,
                            showDialog = true,
                            titleRes = R.string.rag_knb_op_offline_title,
                            descRes = R.string.rag_knb_op_offline_desc,
                            traceItem = "sam_unpublish_button",
                            isWarning = false
                        ) { takeDownKb(knb) },
                    )
                    items.add(
                        KnbMenuItem.ActionItem(
                            resId = R.string.rag_kb_take_down_and_remove,
                            showDialog = true,
                            titleRes = R.string.rag_knb_op_offline_and_remove_title,
                            descRes = R.string.rag_knb_op_offline_and_remove_desc,
                            traceItem = "sam_unpublish_delete_button",
                            isWarning = true
                        ) { removeKb(knb, R.string.rag_knb_op_offline_and_remove_title) }
                    )
                }


                2 -> {
                    items.add(
                        KnbMenuItem.ActionItem(
                            resId = R.string.rag_kb_restore_online_version,
                            showDialog = true,
                            titleRes = R.string.rag_knb_op_restore_online_title,
                            descRes = R.string.rag_knb_op_restore_online_desc,
                            traceItem = "sam_recover_button"
                        ) { restoreOnline(knb) }
                    )
                    items.add(
                        KnbMenuItem.ActionItem(
                            resId = R.string.rag_kb_take_down,
                            showDialog = true,
                            titleRes = R.string.rag_knb_op_offline_title,
                            descRes = R.string.rag_knb_op_offline_desc,
                            traceItem = "sam_unpublish_button"
                        ) { takeDownKb(knb) }
                    )
                    items.add(
                        KnbMenuItem.ActionItem(
                            resId = R.string.rag_kb_take_down_and_remove,
                            showDialog = true,
                            titleRes = R.string.rag_knb_op_offline_and_remove_title,
                            descRes = R.string.rag_knb_op_offline_and_remove_desc,
                            traceItem = "sam_unpublish_delete_button",
                            isWarning = true
                        ) { removeKb(knb, R.string.rag_knb_op_offline_and_remove_title) }
                    )
                }
            }
        } else {
            items.add(
                KnbMenuItem.ActionItem(
                    resId = R.string.rag_kb_report,
                    traceItem = "sam_report_button"
                ) { goToLogin(knb) }
            )
        }
        return items
    }

    private fun populateActions(knb: KnbInfo) {
        // Emptied first, because the flow can emit more than once and each emission would
        // otherwise append a second set of rows.
        binding.container.removeAllViews()
        // An invalid knowledge base skips buildMenuItems and gets only the shortcut and
        // unsubscribe rows.
        val items = if (knb.isInvalid()) {
            arrayListOf<KnbMenuItem>(
                KnbMenuItem.ActionItem(
                    resId = R.string.rag_create_shortcut,
                    traceItem = "sam_clear_chat_record_button"
                ) { addKbShortcut(knb) },
                KnbMenuItem.ActionItem(
                    resId = R.string.rag_kb_unsubscribe,
                    showDialog = true,
                    titleRes = R.string.rag_knb_op_unsubscribe_title,
                    descRes = R.string.rag_knb_op_unsubscribe_desc,
                    traceItem = "sam_unfavorite_button"
                ) { unsubscribe(knb) }
            )
        } else {
            buildMenuItems(knb, VipInfoManager.getVipInfo())
        }
        // index and items.size count every item, including the switch row. This is what
        // createActionItemView uses to pick top, middle and bottom backgrounds.
        items.forEachIndexed { index, item ->
            when (item) {
                is KnbMenuItem.CheckableItem -> {
                    binding.container.addView(createCheckableView(knb, item))
                }

                is KnbMenuItem.ActionItem -> {
                    binding.container.addView(
                        createActionItemView(
                            index,
                            item,
                            items.size
                        )
                    )
                }
            }
        }
    }

    /**
     * Loads the icon on the IO dispatcher and suspends the caller until the bitmap is ready.
     */
    internal suspend fun createShortcutIcon(context: Context, knb: KnbInfo): Bitmap {
        return withContext(Dispatchers.IO) {
            LoadShortcutIcon(context, knb)()
        }
    }

    /**
     * Runs one action of this sheet under the progress dialog. A failure shows errorMessage (or the
     * server's own message) and returns null; with dismissOnError the sheet is closed as well.
     */
    private suspend fun <T> withProgressDialog(
        errorMessage: String,
        dismissOnError: Boolean = false,
        action: suspend () -> T
    ): T? = requireContext().withProgressDialog(errorMessage, onError = {
        createErrorHandler(requireContext(), errorMessage)(it)
        if (dismissOnError) dismiss()
    }, block = action)

    /**
     * The getter loads a new animation on each access, with 300 ms and deceleration for entry.
     * exitAnim mirrors it with acceleration.
     */
    private val enterAnim: Animation
        get() = AnimationUtils.loadAnimation(requireContext(), R.anim.enter_from_bottom).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }

    private val exitAnim: Animation
        get() = AnimationUtils.loadAnimation(requireContext(), R.anim.exit_to_bottom).apply {
            duration = 300
            interpolator = AccelerateInterpolator()
        }

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: ShareLayoutBinding
        get() = _binding!!

    private fun hidePanel() {
        binding.root.startAnimation(exitAnim)
        // The exit animation is started before the view is set to GONE.
        binding.root.visibility = View.GONE
    }

    private fun showPanel() {
        // The panel is made visible first so the enter animation is seen.
        binding.root.visibility = View.VISIBLE
        binding.root.startAnimation(enterAnim)
    }
}
