/*
 * Shows the question-and-answer records of one knowledge base as a paged list, with a text input
 * to send new questions and a title bar for the base. The view model supplies every state as a
 * flow: the load state of the base, the paged records, the loading state of the current answer,
 * the current KnbInfo, the version pair, the selection state and errors. onViewCreated subscribes
 * to these in the view's lifecycle scope, and the binding exists only between onCreateView and
 * onDestroyView. Item callbacks from RecordCallback route to the view model for retry, stop and
 * resend, or to export, which either returns text to the calling activity or saves it as a new
 * note. The selection state held in the view model switches the bottom area between the input bar
 * and the multi-select action bar, and it also controls back handling.
 */
package com.bd.librag

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bd.ai.NavHandler
import com.bumptech.glide.Glide
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import java.net.SocketTimeoutException
import com.draberen.ktx.view.textChanges
import com.draberen.libcommon.CommonDialog
import com.draberen.libcommon.showConfirmDialogByText
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mitara.app.MenuDialogCompat
import com.bd.librag.databinding.FragmentRagRecordBinding
import com.bd.librag.databinding.ItemRagRecordBinding
import com.bd.librag.databinding.RagInputKeyboardLayoutBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.kareluo.ui.PopupMenuView
import unnamed.AIRAGParam
import unnamed.AiEventReporter
import unnamed.RagQuestionAnswerVO
import unnamed.RecordCallback
import unnamed.Selection
import unnamed.CustomToast
import unnamed.LoadingHelper
import unnamed.ShrinkButtonAdapter
import unnamed.NoteDao
import unnamed.normalizeImageUrl
import unnamed.VipInfoManager
import unnamed.clicks
import unnamed.safeNavigate
import unnamed.setDisabled
import unnamed.showToast
import java.util.Comparator

/**
 * Hilt injects noteService before onCreate runs, and the view models are resolved lazily through
 * delegates on first access.
 */
@AndroidEntryPoint
class RAGRecordFragment : Hilt_RAGRecordFragment(), RecordCallback {

    /**
     * Created in onViewCreated. Both the insert observer and changeVersion use it to scroll, so
     * neither may run before the list is set up.
     */
    private lateinit var manager: LinearLayoutManager

    /**
     * Built around the root view in onViewCreated. It is stopped in onPause and restarted, stop
     * then start, each time bindKnbInfo runs.
     */
    private var loadingHelper: LoadingHelper? = null

    private lateinit var ragRecordAdapter: RagRecordAdapter

    private var _binding: FragmentRagRecordBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView. Every collector that touches it
     * is launched in viewLifecycleOwner.lifecycleScope, so it is cancelled before the binding is
     * cleared.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var noteService: NoteDao

    /**
     * Kept so that observeVipState can cancel the previous collector before it starts a new one.
     * It runs in the fragment's own lifecycleScope, so it lives from onCreate until the fragment
     * is destroyed, not just while a view exists.
     */
    private var vipJob: Job? = null

    private val args: RAGRecordFragmentArgs by navArgs()

    /**
     * Scoped to the navigation graph with id R.id.RAGRecordFragment, so destinations inside that
     * graph share this instance and its state.
     */
    private val viewModel: RAGRecordViewModel by hiltNavGraphViewModels(R.id.RAGRecordFragment)

    /**
     * Scoped to the activity. Its isLoaded result decides whether an export offers the "current
     * note" choice.
     */
    private val ragMainViewModel: KbTagsViewModel by activityViewModels()

    /**
     * Both checks compare with equals. An item whose content changes is therefore not the same
     * item, and the diff reports it as a removal plus an insertion rather than an in-place change.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<UiModel>() {
        override fun areItemsTheSame(oldItem: UiModel, newItem: UiModel): Boolean {
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: UiModel, newItem: UiModel): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * True only for a base that someone else owns and that is locked. A locked base the user owns
     * still counts as valid.
     */
    private fun isInvalid(knbInfo: KnbInfo): Boolean {
        return !knbInfo.isOwnedBySelf() && knbInfo.isLocked()
    }

    /**
     * Shows the title-bar menu and the mode button. In dark mode the button background is applied
     * through SkinManager, otherwise it is set directly. Close and back are bound once, while more
     * and mode are rebound on every load-state emission, so their listeners always capture the
     * latest KnbInfo.
     */
    private fun bindMenu() {
        binding.titleBar.menu.root.visibility = View.VISIBLE
        binding.titleBar.menu.mode.visibility = View.VISIBLE

        if (NotesUtil.isDarkMode()) {
            SkinManager.getInstance().setBackground(
                binding.titleBar.menu.mode,
                R.drawable.bg_btn_record
            )
        } else {
            binding.titleBar.menu.mode.setBackgroundResource(R.drawable.bg_btn_record)
        }

        binding.titleBar.menu.close.setOnClickListener(::onClickClose)
        binding.titleBar.back.setOnClickListener(::onBackClick)

        viewModel.tagsFlowState().onEach { state ->
            if (state is KnbLoadState.Success) {
                val knbInfo = state.knb
                binding.titleBar.menu.more.run {
                    // Disabled only when the base is both owned by the user and restricted. An
                    // owned, unrestricted base is enabled, and any base owned by someone else is
                    // enabled.
                    isEnabled = !knbInfo.isOwnedBySelf() || !knbInfo.isRestricted()
                    setOnClickListener(onClickMoreListener(knbInfo))
                }

                // 如果当前知识库已失效，则禁用模式切换条的点击
                if (isInvalid(knbInfo)) {
                    binding.titleBar.menu.mode.isEnabled = false
                    binding.titleBar.menu.mode.setOnClickListener(null)
                } else {
                    binding.titleBar.menu.mode.isEnabled = true
                    binding.titleBar.menu.mode.setOnClickListener(onClickModeSwitchListener(knbInfo))
                }
            } else {
                // Any state other than Success, such as loading or error, disables both buttons
                // and drops their listeners, so a KnbInfo from an earlier Success is not used.
                binding.titleBar.menu.more.isEnabled = false
                binding.titleBar.menu.more.setOnClickListener(null)
                binding.titleBar.menu.mode.isEnabled = false
                binding.titleBar.menu.mode.setOnClickListener(null)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Reports a single or a multiple delete event before the dialog opens. Records are deleted
     * only if the user confirms.
     */
    private fun showDeleteDialog(selections: ArrayList<Selection>, isSingle: Boolean) {
        if (isSingle) {
            AiEventReporter.reportClick(
                "chat_page_click",
                "menu_delete",
                "chat_page",
                null,
                null
            )
        } else {
            AiEventReporter.reportMultipleCount(
                "chat_page_click",
                "multiple_delete",
                "chat_page",
                selections.size
            )
        }
        CommonDialog.Builder(requireContext()).apply {
            setTitle(R.string.rag_chat_delete_title)
            setMessage(R.string.rag_chat_delete_desc)
            // Errors from the delete flow are caught with no message. onCompletion then leaves
            // select mode whether the deletion succeeded or failed. The flow belongs to the view's
            // scope, so leaving the view cancels it.
            setPositiveButton(R.string.rag_knb_op_confirm) { _, _ ->
                viewModel.deleteRecords(selections)
                    .catch { }
                    .onCompletion { viewModel.setSelectMode(false) }
                    .launchIn(viewLifecycleOwner.lifecycleScope)
            }
            setNegativeButton(R.string.rag_knb_op_cancel) { dialog, _ -> dialog.cancel() }
        }.create().show()
    }

    /**
     * Puts the question, a newline, the answer and a trailing newline into one string. For
     * example, question "Q" and answer "A" give "Q\nA\n". Copy and multi-select export both use
     * this format.
     */
    private fun formatRecord(item: RagQuestionAnswerVO): String {
        val content = StringBuilder(item.questionText).apply {
            append('\n')
            append(item.answerText).append('\n')
        }
        val text = content.toString()
        return text
    }

    private fun copyRecord(item: RagQuestionAnswerVO) {
        val content = formatRecord(item)
        val cbs =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is also used as the clip label, and the description lists a single
        // plain-text MIME type.
        cbs.setPrimaryClip(
            ClipData(
                content,
                arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                ClipData.Item(
                    content
                )
            )
        )
        CustomToast.makeText(requireContext(), getString(R.string.rag_copy_success), Toast.LENGTH_SHORT).show()
        AiEventReporter.reportClick(
            "chat_page_click",
            "menu_copy",
            "chat_page",
            null,
            null
        )
    }

    /**
     * Wraps one record and its adapter index in a one-element list, so single and multiple
     * deletion share the same dialog. isSingle only selects which event is reported.
     */
    private fun deleteRecord(index: Int, item: RagQuestionAnswerVO) {
        val convert = arrayListOf(Selection(index, item))
        showDeleteDialog(convert, true)
    }

    private fun beginMultiSelect() {
        AiEventReporter.reportClick(
            "chat_page_click",
            "multiple_selection_button",
            "chat_page",
            null,
            null
        )
        viewModel.setSelectMode(true)
    }

    /**
     * Hands the text back to the activity that started this screen, as RESULT_OK with the extra
     * "key_pick_rag_record", then finishes the activity. The toast is raised from the activity.
     */
    private fun returnResult(content: String) {
        val intent = Intent()
        intent.putExtra("key_pick_rag_record", content)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().showToast(getString(R.string.rag_exported))
        requireActivity().finish()
    }

    private fun navigateToKnb(knbId: String) {
        findNavController().safeNavigate(KbDirections.actionKbController(argKbId = knbId))
    }

    /**
     * The listener captures the KnbInfo from the emission that created it. bindMenu replaces it on
     * each Success state.
     */
    private fun onClickModeSwitchListener(knb: KnbInfo): View.OnClickListener {
        return View.OnClickListener {
            findNavController().safeNavigate(KbDirections.actionKbControllerMode(knb, "chat_page"))
        }
    }

    /**
     * Cancelling first means that repeated calls leave only one collector. collectLatest passes
     * each VIP info value on to the view model.
     */
    private fun observeVipState() {
        vipJob?.cancel()
        vipJob = lifecycleScope.launch {
            VipInfoManager.vipInfoFlow.collectLatest { vipInfo ->
                viewModel.updateVipInfo(vipInfo)
            }
        }
    }

    /**
     * Does nothing when the fragment has no view, for example after onDestroyView.
     */
    private fun hideKeyboard() {
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = view ?: return
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * When Build.MANUFACTURER matches the fixed string, ignoring case, every resume asks
     * confirmSafeWarning. If the user declines, this destination is popped. After the user
     * accepts, isAllowAi is set and later resumes return without showing the dialog.
     */
    override fun onResume() {
        super.onResume()

        if ("OPPO".equals(Build.MANUFACTURER, true)) {
            viewLifecycleOwner.lifecycleScope.launch {
                if (confirmSafeWarning().not()) {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Hides the keyboard and stops the loading animation whenever the screen leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
        loadingHelper?.stop()
    }

    /**
     * VIP observation starts before any view exists, so the view model receives VIP info even
     * while no view is present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeVipState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent container.
        _binding = FragmentRagRecordBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The order matters. The adapter and manager must exist before observeItemInsert,
     * bindListeners (which passes the selection state to the adapter) and changeVersion use them.
     * The loading helper must exist before bindKnbInfo restarts it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingHelper = LoadingHelper(view as ViewGroup)

        ragRecordAdapter = RagRecordAdapter(diffCallback, this)
        val titleAdapter = RAGTitleAdapter()
        // The title adapter becomes a header in front of the records and receives the paging load
        // states. bindKnbInfo also passes it the KnbInfo.
        val combineAdapter = ragRecordAdapter.withLoadStateHeader(titleAdapter)
        binding.listView.apply {
            manager = LinearLayoutManager(requireContext())
            layoutManager = manager
            // No item animator, so paging updates and replaced items redraw without animation.
            itemAnimator = null
            adapter = combineAdapter
        }

        // stackFromEnd keeps a short list anchored to the bottom edge, like a chat.
        manager.apply {
            reverseLayout = false
            stackFromEnd = true
        }

        observeItemInsert()

        // 点击列表空白处隐藏键盘
        binding.listView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Returns false, so taps and scrolls still reach the items after the keyboard is
                // hidden.
                if (e.action == MotionEvent.ACTION_DOWN) hideKeyboard()
                return false
            }
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        binding.inputLayout.bindInput()

        binding.bindListeners()
        observeErrors()

        bindMenu()

        observeRecordState(titleAdapter)

        observeOuterState()
    }

    /**
     * Every insertion into the record adapter scrolls to position 0. collectLatest means a new
     * PagingData cancels the submitData call still running for the previous one.
     */
    private fun observeItemInsert() {
        ragRecordAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                manager.scrollToPosition(0)
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recordsFlow().collectLatest { pagingData ->
                ragRecordAdapter.submitData(pagingData)
            }
        }
    }

    private fun observeRecordState(titleAdapter: RAGTitleAdapter) {
        binding.stateView.retryButton.setOnClickListener { observeVipState() }
        // A failed load shows the state view with network or unknown-error text; anything else
        // hides it.
        viewModel.tagsFlowState().onEach { state ->
            binding.stateView.root.isVisible = state is KnbLoadState.Error
            // The state view is filled only for an Error. A SocketTimeoutException or
            // NetworkNotAvailabeException picks the network texts, and any other throwable picks
            // the unknown-error texts.
            if (state is KnbLoadState.Error) {
                val network = state.throwable is SocketTimeoutException ||
                    state.throwable is NetworkNotAvailabeException
                binding.stateView.errorTitle.text =
                    getString(if (network) R.string.sv_txt_network_err else R.string.rag_error_unknown_err_title)
                binding.stateView.errorDesc.text =
                    getString(if (network) R.string.sv_txt_network_err_desc else R.string.rag_error_unknown_err_desc)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and stops when it leaves that
            // state. The title bar is therefore rebound only while the screen is resumed, with
            // whatever the flow emits when collection restarts.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.tagsFlowState().collectLatest { state ->
                    if (state is KnbLoadState.Success) {
                        bindKnbInfo(titleAdapter, state.knb)
                    }
                }
            }
        }
    }

    private fun observeOuterState() {
        viewModel.versionState().onEach { state ->
            when (state) {
                // Idle hides the version bar. Knbs shows it and binds each button to its own copy
                // of the base.
                KnbState.Idle -> {
                    binding.versionContainer.visibility = View.GONE
                }

                is KnbState.Knbs -> {
                    binding.versionContainer.visibility = View.VISIBLE
                    binding.switchToLocalVersion.setOnClickListener { changeVersion(state.localKnb) }
                    binding.switchToOnlineVersion.setOnClickListener { changeVersion(state.onLineKnb) }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.loadingState().onEach { recordState ->
            val isLoading = recordState is RecordState.Present
            binding.versionContainer.setDisabled(isLoading)
            binding.switchToLocalVersion.setDisabled(isLoading)
            binding.switchToOnlineVersion.setDisabled(isLoading)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.knbInfoState().onEach { knbInfo ->
            if (knbInfo == null) {
                // A null KnbInfo leaves both badges as they are.
                return@onEach
            }
            // With both copies known, the badge names the copy that questions now go to.
            val versions = viewModel.versionState().value as? KnbState.Knbs
            val isOnlineVersion = versions != null && knbInfo.knbId == versions.onLineKnb.knbId
            val isLocalVersion = versions != null && knbInfo.knbId == versions.localKnb.knbId
            binding.onlineVersion.visibility = if (isOnlineVersion) View.VISIBLE else View.GONE
            binding.localVersion.visibility = if (isLocalVersion) View.VISIBLE else View.GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Restarts the loading helper, gives the header the new KnbInfo and fills the title bar: name,
     * owner, click target and icon.
     */
    private fun bindKnbInfo(
        titleAdapter: RAGTitleAdapter,
        knbInfo: KnbInfo
    ) {
        loadingHelper?.stop()
        loadingHelper?.start()
        titleAdapter.setKnbInfo(knbInfo)

        binding.titleBar.kbInfo.isVisible = true
        // 知识库名字
        binding.titleBar.name.text = if (TextUtils.isEmpty(knbInfo.knbName)) {
            getString(R.string.rag_default_knb_name)
        } else {
            knbInfo.knbName
        }

        // Owner visible
        binding.titleBar.owner.visibility =
            if (TextUtils.isEmpty(knbInfo.nickname)) View.GONE else View.VISIBLE
        // 这个是原作者的昵称
        binding.titleBar.owner.text = knbInfo.nickname

        // The info area opens the base's home page only when isInvalid is false. Otherwise its
        // listener is removed.
        if (!isInvalid(knbInfo)) {
            binding.titleBar.kbInfo.setOnClickListener { onKbHome(knbInfo) }
        } else {
            binding.titleBar.kbInfo.setOnClickListener(null)
        }

        // Glide ties the request to the icon view. The placeholder follows dark mode, and the
        // image is cropped to a circle.
        Glide.with(binding.titleBar.icon)
            .load(knbInfo.knbIcon.normalizeImageUrl())
            .placeholder(if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover)
            .circleCrop()
            .into(binding.titleBar.icon)
    }

    /**
     * Stops any running answer before leaving. The "req_kb_info" listener is registered before
     * navigating, so an edited KnbInfo returned by the detail screen reaches onEditInfoResult.
     * This path uses navigate directly, not safeNavigate.
     */
    private fun onKbHome(knbInfo: KnbInfo) {
        AiEventReporter.reportClick(
            "chat_page_click",
            "titlebar_knb_home_button",
            "chat_page",
            null,
            null
        )
        AiEventReporter.reportPageShow(
            "chat_page,titlebar_knb_home_button",
            "knb_home_page",
            null
        )
        viewModel.stop()
        val directions = RagNavDirections.actionShowKbDetail(knbInfo, null, null)
        val navController = findNavController()
        setFragmentResultListener("req_kb_info") { requestKey, bundle ->
            onEditInfoResult(requestKey, bundle)
        }
        navController.navigate(directions)
    }

    /**
     * bindMenu uses the default isShare of false, so the more button always takes the manage path.
     */
    private fun onClickMoreListener(knbInfo: KnbInfo, isShare: Boolean = false): View.OnClickListener {
        return View.OnClickListener {
            onMoreClick(isShare, knbInfo)
        }
    }

    /**
     * Reports either the share event or the manage event. It then registers a "req_kb_management"
     * result listener before navigating, so edits made on the next screen come back through
     * onEditInfoResult.
     */
    private fun onMoreClick(isShare: Boolean, knbInfo: KnbInfo) {
        if (isShare) {
            AiEventReporter.reportClick(
                "btn_share",
                "navigation_bar",
                "chat_page"
            )
        } else {
            AiEventReporter.reportClick(
                "share_and_manage_click",
                "sam_button",
                "chat_page",
                null,
                null
            )
        }
        setFragmentResultListener("req_kb_management") { requestKey, bundle ->
            onEditInfoResult(requestKey, bundle)
        }
        val action = KbDirections.actionKbController(
            knbInfo,
            "chat_page",
            isShare
        )
        findNavController().safeNavigate(action)
    }

    /**
     * Send is enabled only when the text is not blank, no answer is loading and a KnbInfo is
     * present. For example, "  " keeps it disabled. The input itself is enabled when nothing is
     * loading and a KnbInfo is present.
     */
    private fun RagInputKeyboardLayoutBinding.bindInput() {
        val editText = inputEdit
        val recordState = viewModel.loadingState()
        val notLoading = recordState.map { it !is RecordState.Present }
        val textChanges = editText.textChanges()
        combine(textChanges.map { it.isNotBlank() }, notLoading, Boolean::and)
            .combine(viewModel.knbInfoState().map { it != null }, Boolean::and)
            .onEach { enabled -> goIcon.isEnabled = enabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        notLoading
            .combine(viewModel.knbInfoState().map { it != null }, Boolean::and)
            .onEach { enabled -> inputEdit.isEnabled = enabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Starts each new view with empty, editable text.
        editText.setText("", TextView.BufferType.EDITABLE)

        // The clear icon starts hidden, and its click empties the input.
        closeIcon.run {
            setOnClickListener { onClearInput(this@bindInput, it) }
            visibility = View.GONE
        }

        // Without VIP info, the click opens the sync activity and sends nothing. Without a
        // KnbInfo, it returns silently.
        goIcon.clicks().onEach {
            val vipInfo = VipInfoManager.vipInfoFlow.value

            if (vipInfo == null) {
                NavHandler.openSyncActivity(requireActivity(), true)
                return@onEach
            }

            val knbInfo = viewModel.knbInfoState().value ?: return@onEach

            // A base the user neither owns nor has favorited, and has no full access to, is
            // subscribed in a separate coroutine. That call is not awaited, so the query below is
            // sent right away in any case.
            if (knbInfo.isOwnedBySelf().not() && knbInfo.isFavorite().not() && !knbInfo.hasFullAccess()) {
                AiEventReporter.reportClick(
                    "chat_page_click",
                    "favorite_by_chat",
                    "chat_page",
                    null,
                    null
                )
                subscribeKnb(knbInfo)
            }

            // The query is trimmed before it is sent, and the field is cleared only after
            // sendQuery has been called.
            val query = inputEdit.text.trim().toString()
            val param = AIRAGParam(
                knbInfo.knbId,
                knbInfo.personalId,
                knbInfo.publishId,
                vipInfo.userId,
                query
            )
            viewModel.sendQuery(param)

            inputEdit.text.clear()

            AiEventReporter.reportClick(
                "chat_page_click",
                "send_button",
                "chat_page",
                null,
                null
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onClearInput(inputBinding: RagInputKeyboardLayoutBinding, view: View) {
        inputBinding.inputEdit.text.clear()
    }

    /**
     * Wires the multi-select action bar and keeps the input bar, action bar, back handling and
     * button states in step with the view model's selection state.
     */
    private fun FragmentRagRecordBinding.bindListeners() {
        deleteButton.setOnClickListener { deleteAll() }
        exportButton.setOnClickListener { exportSelected() }
        cancelSelect.setOnClickListener {
            AiEventReporter.reportClick(
                "chat_page_click",
                "multiple_cancel",
                "chat_page",
                null,
                null
            )
            viewModel.setSelectMode(false)
        }

        // Starts disabled and is enabled only in select mode, so back then leaves select mode
        // instead of leaving the screen. It is registered with viewLifecycleOwner, so it is
        // removed together with the view.
        val backCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                viewModel.setSelectMode(false)
            }
        }

        viewModel.selectState().onEach { state ->
            inputLayout.root.isVisible = !state.isSelectMode
            selectActionBar.isVisible = state.isSelectMode
            backCallback.isEnabled = state.isSelectMode
            ragRecordAdapter.setSelectState(state)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A count of zero disables both delete and export. The count is also shown through a
        // format string.
        viewModel.selectedCount().onEach { count ->
            deleteButton.isEnabled = count > 0
            exportButton.isEnabled = count > 0
            selectSize.text = getString(R.string.rag_tip_select_size, count.toString())
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    /**
     * Copies the current selections into a new ArrayList before they are handed to the delete
     * dialog.
     */
    private fun deleteAll() {
        val selectedRecords = viewModel.selectState().value.selections
        val convert = ArrayList(selectedRecords)
        showDeleteDialog(convert, false)
    }

    private fun onBackClick(view: View) {
        AiEventReporter.reportClick(
            "all_titlebar_button_click",
            "titlebar_back_button",
            "chat_page",
            null,
            null
        )
        findNavController().popBackStack()
    }

    private fun onClickClose(view: View) {
        AiEventReporter.reportClick(
            "all_titlebar_button_click",
            "titlebar_close_rag_button",
            "chat_page",
            null,
            null
        )
        requireActivity().finish()
    }

    /**
     * Opens the sync activity, the same step taken when a send has no VIP info.
     */
    override fun onLogin() {
        NavHandler.openSyncActivity(requireActivity(), true)
    }

    /**
     * Resends the record's question with its retry count raised by one, so a retry value of 2
     * becomes 3. recordId tells the view model which record to retry.
     */
    override fun onRetry(item: RagQuestionAnswerVO) {
        AiEventReporter.reportClick(
            "chat_page_click",
            "chat_retry_button",
            "chat_page",
            null,
            null
        )
        viewModel.retry(
            AIRAGParam(
                item.kbId,
                item.personalId,
                item.publicKnbId,
                item.userId,
                item.questionText,
                item.retry + 1
            ), item.recordId
        )
    }

    /**
     * Sorts the selections by index, largest first, and joins them with "\n". Each formatted
     * record already ends in a newline, so records end up separated by a blank line. For example,
     * indices 1 and 3 export record 3 first. The export event is reported at once with the
     * selection count.
     */
    private fun exportSelected() {
        val currentSelectState = viewModel.selectState().value
        val selections = currentSelectState.selections.sortedByDescending { it.index }
        val stringBuilder = selections.joinToString("\n") { selectItem ->
            formatRecord(selectItem.item)
        }

        // When the activity view model is loaded, select mode ends only after the user picks one
        // of the two menu entries. Otherwise the text goes straight to a new note.
        if (ragMainViewModel.isLoaded()) {
            showApplyMenu(
                {
                    returnResult(stringBuilder)
                    viewModel.setSelectMode(false)
                },
                {
                    saveToNewNote(stringBuilder)
                    viewModel.setSelectMode(false)
                }
            )
        } else {
            saveToNewNote(stringBuilder)
            viewModel.setSelectMode(false)
        }
        AiEventReporter.reportMultipleCount(
            "chat_page_click",
            "multiple_export",
            "chat_page",
            selections.size
        )
    }

    /**
     * Exports only the answer text, without the question, and does not change select mode.
     */
    override fun onExport(item: RagQuestionAnswerVO) {
        if (ragMainViewModel.isLoaded()) {
            showApplyMenu(
                ({ returnResult(item.answerText) }),
                ({ saveToNewNote(item.answerText) })
            )
        } else {
            saveToNewNote(item.answerText)
        }

        AiEventReporter.reportClick(
            "chat_page_click",
            "export_button",
            "chat_page",
            null,
            null
        )
    }

    /**
     * Long presses are ignored while an answer is loading. The row stays marked as selected while
     * the popup is open and is unmarked when the popup is dismissed.
     */
    @SuppressLint("RestrictedApi")
    override fun onItemLongClick(binding: ItemRagRecordBinding, index: Int, item: RagQuestionAnswerVO) {
        if (viewModel.loadingState().value is RecordState.Present) {
            return
        }

        hideKeyboard()

        val popupMenu = PopupMenuView(requireContext(), R.layout.item_record_menu)
        popupMenu.inflate(R.menu.rag_popup_menu_chat_record, MenuBuilder(requireContext()))
        popupMenu.setOnMenuClickListener { position, _ ->
            onPopupItemClick(item, binding, index, position)
        }
        popupMenu.setSites(0, 3)
        popupMenu.setOnDismissListener {
            binding.root.isSelected = false
        }
        popupMenu.show(binding.root)
        binding.root.isSelected = true
    }

    /**
     * Maps popup positions to actions: 0 copies, 1 starts multi-select and checks this row, 2 asks
     * to delete. Any other position does nothing. It always returns true, so the click counts as
     * handled.
     */
    private fun onPopupItemClick(
        item: RagQuestionAnswerVO,
        binding: ItemRagRecordBinding,
        index: Int,
        position: Int
    ): Boolean {
        when (position) {
            0 -> copyRecord(item)
            1 -> {
                beginMultiSelect()
                binding.recordSelect.isChecked = true
            }

            2 -> deleteRecord(index, item)
        }
        return true
    }

    /**
     * Sends the failed question again as a new query. It passes no record id and no retry count,
     * unlike onRetry.
     */
    override fun onQuestionError(item: RagQuestionAnswerVO) {
        viewModel.sendQuery(
            AIRAGParam(
                item.kbId,
                item.personalId, item.publicKnbId, item.userId, item.questionText
            )
        )
    }

    /**
     * Opens the buy-VIP dialog with this page's source string.
     */
    override fun onFreeLimit() {
        NavHandler.showBuyVipDialog(
            requireActivity(), "chat_page,rag_chat_vip_tip", true
        )
    }

    /**
     * Opens the reference list for this record, passing its id and answer text. This path uses
     * navigate directly.
     */
    override fun onRef(item: RagQuestionAnswerVO) {
        AiEventReporter.reportClick(
            "chat_page_click",
            "reference_button",
            "chat_page",
            null,
            null
        )
        val action = KbDirections.actionRefList(item.recordId, item.answerText)
        findNavController().navigate(action)
    }

    override fun onCancel(item: RagQuestionAnswerVO) {
        AiEventReporter.reportClick(
            "chat_page_click",
            "chat_stop_button",
            "chat_page",
            null,
            null
        )
        viewModel.stop()
    }

    /**
     * Reads the edited KnbInfo from "key_edit_info". A bundle without it is ignored.
     */
    private fun onEditInfoResult(requestKey: String, bundle: Bundle) {
        val knbInfo = bundle.getParcelable<KnbInfo>("key_edit_info")
        if (knbInfo != null) {
            viewModel.setEditInfo(knbInfo)
        }
    }

    /**
     * Appends a blank line and the AI tip to the content before passing it to the note service.
     * For example, "A" becomes "A\n\n" followed by the tip. The activity result is set to
     * RESULT_CANCELED but the activity is not finished, so the caller sees a cancel if the
     * activity later closes.
     */
    private fun saveToNewNote(content: String) {
        val appendTip = "\n\n${getString(R.string.ai_tip)}"
        val result = content + appendTip
        noteService.shareContent(requireContext(), result)
        requireActivity().setResult(Activity.RESULT_CANCELED, Intent())
        CustomToast.makeText(requireContext(), getString(R.string.rag_saved_to_new_note), Toast.LENGTH_LONG).show()
    }

    /**
     * Uses the same menu resource as the long-press popup.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        val inflater = requireActivity().menuInflater
        inflater.inflate(R.menu.rag_popup_menu_chat_record, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        item.itemId
        return true
    }

    /**
     * Clears the binding so the fragment holds no reference to the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Titles and actions are paired by list position: the first entry applies to the current note,
     * the second to a new note.
     */
    private fun showApplyMenu(
        current: () -> Unit,
        newNote: () -> Unit
    ) {
        val titleArr = listOf(
            getString(R.string.rag_ai_apply_current_note),
            getString(R.string.rag_ai_apply_new_note)
        )
        val actionArr = listOf<View.OnClickListener>(
            View.OnClickListener { current() },
            View.OnClickListener { newNote() }
        )
        val adapter = ShrinkButtonAdapter(requireContext().applicationContext, titleArr, actionArr)
        val dialog = MenuDialogCompat(activity)
        dialog.setTitle(getString(R.string.rag_use_anwser))
        dialog.setContentAdapter(adapter)
        dialog.show()
    }

    /**
     * Error code 10005 opens the sync activity, and codes 10010 and 10020 open the buy-VIP dialog.
     * Any other code gets no action here.
     */
    private fun observeErrors() {
        viewModel.errors().onEach { recordState ->
            when (recordState.record.errorCode) {
                10005 -> {
                    NavHandler.openSyncActivity(
                        requireActivity(), true
                    )
                }

                10010, 10020 -> {
                    NavHandler.showBuyVipDialog(
                        requireActivity(), "chat_page,send_button", true
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Returns true at once when AI use is already allowed. Otherwise it suspends on a dialog that
     * cannot be cancelled until the user picks a button. A true result is stored in
     * VipInfoManager.isAllowAi, so later calls skip the dialog.
     */
    private suspend fun confirmSafeWarning(): Boolean {
        if (VipInfoManager.isAllowAi) {
            return true
        }
        return CommonDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.ai_safe_warning_title))
            setMessage(getString(R.string.ai_safe_warning_desc))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }.showConfirmDialogByText(
            getString(R.string.ai_safe_warning_confirm),
            getString(R.string.ai_safe_warning_not_fonfirm)
        ).apply {
            if (this) {
                VipInfoManager.isAllowAi = true
            }
        }
    }

    /**
     * Runs in the fragment's scope, so the subscription carries on after the view is destroyed.
     * Any failure shows a toast and is not rethrown.
     */
    private fun subscribeKnb(knbInfo: KnbInfo) {
        lifecycleScope.launch {
            runCatching { viewModel.subscribe(knbInfo) }.onFailure {
                requireContext().showToast(
                    getString(R.string.rag_kb_action_failed, getString(R.string.rag_kb_subscribe))
                )
            }
        }
    }

    /**
     * Takes the first record item in the adapter's current snapshot and passes its recordId with
     * the chosen copy. When no record item is present it passes -999L instead. The list then
     * scrolls to position 0.
     */
    private fun changeVersion(knbInfo: KnbInfo) {
        val recordItem = ragRecordAdapter.snapshot().firstOrNull {
            it is UiModel.RagRecordItem
        }

        if (recordItem == null) {
            viewModel.changeVersion(knbInfo, -999L)
        } else {
            viewModel.changeVersion(knbInfo, (recordItem as UiModel.RagRecordItem).vo.recordId)
        }
        manager.scrollToPosition(0)

        AiEventReporter.reportClick(
            "chat_page_click",
            "change_version_button",
            "chat_page",
            null,
            null
        )
    }

    // Orders selections by their index, largest first.
    class DescendingComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Passing o2 before o1 reverses the order. Any element that is not a Selection throws
            // ClassCastException.
            return compareValues((o2 as Selection).index, (o1 as Selection).index)
        }
    }

    // Emits true for each upstream KnbInfo that is present, false for each null.
    class NonNullFlow(private val delegate: Flow<KnbInfo?>) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            delegate.collect(NullCheckCollector(delegate = collector))
        }

        class NullCheckCollector<T>(
            private val delegate: FlowCollector<Boolean>,
        ) : FlowCollector<T> {

            override suspend fun emit(value: T) {
                delegate.emit(value != null)
            }
        }
    }
}
