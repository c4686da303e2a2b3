/*
 * Shows one AI text-generation request as a full-screen dialog that is not cancellable. It reads
 * the request, a title and a source mode from its arguments, asks AiViewModel to generate, and
 * redraws through renderUiState each time the view model's state flow emits. Every render rebuilds
 * the preview list in the same order: generated paragraphs, then a loading span or a tip line,
 * then five placeholder rows. scrollToTrailingItem relies on those rows to keep the newest output
 * in view. Terminal states show a result bar whose actions apply the text to the host activity's
 * note, save it as a new note, retry, or change tone. The error-display flags live in the view
 * model's SavedStateHandle, not in fragment fields.
 */
package com.mitara.notes.v2.detail.ai

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AbsListView
import android.widget.AbsListView.OnScrollListener
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bd.ai.NavHandler
import com.bd.ai.VipInfo
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.mitara.notes.CreateNotesActivity
import com.mitara.notes.NotesActivity
import com.mitara.notes.base.R
import com.mitara.notes.base.databinding.AiFragmentDetailBinding
import unnamed.IconTipBinding
import com.mitara.notes.utils.NotesUtil
import com.mitara.notes.detail.DetailNoteTextLayout
import com.mitara.notes.detail.NotesMixedViewItem
import com.mitara.notes.v2.detail.AIColorSpan
import com.mitara.notes.v2.detail.ai.view.GridActionDialog
import com.mitara.notes.widget.NotesActionMenu
import com.mitara.notes.widget.hintErrNetwork
import com.mitara.notes.widget.notespic.DetailNoteImageLayout
import com.mitara.notes.widget.notespic.NotesMixedView
import com.mitara.notes.widget.notespic.NotesMixedViewAdapter
import com.mitara.notes.widget.notespic.NotesPicDragHelper
import com.mitara.notes.widget.notespic.VerticalRepeatDrawable
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.mitara.aiwriter.domain.entity.AIComposeParam
import com.mitara.aiwriter.domain.entity.TextFormat
import unnamed.AIActionFactory
import unnamed.AIActionIds
import unnamed.Action
import unnamed.AiActionHandler
import unnamed.AiEventReporter
import unnamed.PretendLoadingView
import unnamed.NoteAttachmentUtils
import unnamed.AttachmentInfo
import kotlinx.coroutines.TimeoutCancellationException
import unnamed.NoteLog
import unnamed.NotesData
import unnamed.NotesDataHelper
import unnamed.NoteUtils
import unnamed.OnActionSelected
import unnamed.RichEditItem
import unnamed.NoteContentChecker
import unnamed.DiffRange
import unnamed.TextDiffer
import unnamed.bindAiUiState
import unnamed.windowFocusChanges

/**
 * Registered as the list's scroll listener in setupList, so it can track whether the user is
 * dragging the preview.
 */
open class AIDetailFragment : DialogFragment(), OnScrollListener {

    private lateinit var binding: AiFragmentDetailBinding
    private lateinit var stateTipBanner: IconTipBinding

    private lateinit var aiRequestParam: AIComposeParam
    /**
     * Missing from the bundle reads as 0 through getInt. It is used only when saving plain-text
     * output from NotesActivity, where it replaces the note's formatMode.
     */
    private var sourceMode: Int? = null
    private var title: String? = null

    private lateinit var aiLoading: PretendLoadingView
    private lateinit var mNotesMixedView: NotesMixedView

    private lateinit var aiNotesViewModel: AiViewModel
    /**
     * Replaced on every requestGeneration call. The window-focus collector in onViewCreated writes
     * only into whichever flow is current.
     */
    private var windowFocusFlow: MutableStateFlow<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Dismisses before aiNotesViewModel is created. onViewCreated repeats the dismissal by
            // checking whether aiRequestParam was set.
            if (arguments == null) {
                dismissAllowingStateLoss()
                return
            }
            // A missing or wrong-typed parameter throws here, either on the cast to a non-null
            // AIComposeParam or inside the bundle call. The catch below turns that into a logged
            // dismissal.
            aiRequestParam =
                requireArguments().getSerializable(KEY_REQUEST_PARAM) as AIComposeParam
            sourceMode = requireArguments().getInt(KEY_SOURCE_MODE)
            title = requireArguments().getString(KEY_TITLE)
        } catch (e: Throwable) {
            NoteLog.logWarn("AIDetailFragment quit, because Missing required parameters")
            dismissAllowingStateLoss()
            return
        }

        // Scoping to this fragment ties the view model's lifetime to the fragment's. onDestroy
        // additionally calls reset on it.
        aiNotesViewModel = ViewModelProvider(this)[AiViewModel::class.java]
        // setStyle takes effect only before the dialog is built, which is why it runs in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.AiDetailStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val dialog = dialog
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = AiFragmentDetailBinding.inflate(inflater, container, false)

        binding.reportBtn.setOnClickListener {
            onHelpClick(it)
        }

        binding.resultLayout.setOnItemClickListener { view, id ->
            onResultItemClick(view, id)
        }

        setupHeader()

        mNotesMixedView = binding.notesMixedView
        mNotesMixedView.setItemsCanFocus(false)

        binding.aiProgressLayout.btnStopAi.setOnClickListener {
            onStopClick(it)
        }

        stateTipBanner = IconTipBinding.bind(binding.stateTipBanner.root)
        // The coroutine is bound to the view lifecycle, so collection stops in onDestroyView and
        // starts again with a fresh replay if the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            //此处的收集动作发生时，stateFlow会立刻调用到最新值
            aiNotesViewModel.state
                .collect(UiStateCollector(this@AIDetailFragment))
        }

        // setupList assigns mAdapter, which the decorators and scrollToTrailingItem use. It must
        // run before any adapter data is pushed.
        setupList()
        reloadEmptyPreview()

        return binding.root
    }

    /**
     * Adapts the fragment to FlowCollector. Each emitted state is handed to renderUiState on the
     * collecting coroutine.
     */
    private class UiStateCollector(
        private val fragment: AIDetailFragment
    ) : FlowCollector<AiState> {
        override suspend fun emit(value: AiState) {
            fragment.renderUiState(value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Covers the case where onCreate dismissed because of bad arguments. Without this check,
        // requestGeneration would read an uninitialised lateinit.
        if (!::aiRequestParam.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // The loading drawable is picked once, by dark mode, when the view is created.
        // showLoadingSpan and the terminal branch of renderUiState both depend on this instance.
        aiLoading = PretendLoadingView(requireContext(), view, if (NotesUtil.isDarkMode()) R.drawable.loading_dark else R.drawable.loading)
        requestGeneration(aiRequestParam)
        // distinctUntilChanged drops repeated focus values. The value is inverted before it is
        // stored, so the current request's flow holds true while the window does not have focus.
        view.windowFocusChanges().distinctUntilChanged().onEach { value ->
            Log.i(TAG, "windowFocusChanges $value ")
            windowFocusFlow?.value = !value
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupHeader() {
        binding.closeButton.setOnClickListener {
            onBackClick(it)
        }
        binding.title.text = title
    }

    /**
     * Fixed height of the band kept at the bottom of the list. scrollToTrailingItem places the
     * first placeholder at list height minus this value.
     */
    private fun getPreviewHeight(): Int {
        return resources.getDimensionPixelSize(R.dimen.commonres_dp_200)
    }

    /**
     * Two decorators run for every list item: itemDecorator sets backgrounds and the generating
     * flag, and updateDragButton sets drag-button visibility. Clicks on items are disabled.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupList() {
        NoteLog.logCallerInfo()
        mAdapter = NotesMixedViewAdapter()
        mAdapter.addNotesMixedViewItemDecorator(itemDecorator)
        mAdapter.addNotesMixedViewItemDecorator(this::updateDragButton)

        mNotesMixedView.setAdapter(mAdapter)
        mNotesMixedView.setDisableClick(true)
        mNotesMixedView.setOnScrollListener(this)
    }

    private val itemDecorator: NotesMixedViewAdapter.NotesMixedViewItemDecorator =
        NotesMixedViewAdapter.NotesMixedViewItemDecorator { decorateItem(it) }

    /**
     * Text items receive isResultReady(), which is true while the current state is busy. The
     * background becomes transparent while the list is in drag mode, and is otherwise picked by
     * dark mode.
     */
    private fun decorateItem(item: NotesMixedViewItem) {
        if (item is DetailNoteTextLayout) {
            val ready = isResultReady()
            item.setGenerating(ready)
        }
        // 拖动时使用透明背景
        if (mNotesMixedView.inDragMode()) {
            item.background = VerticalRepeatDrawable(context, R.drawable.mixed_view_item_bg_transparent)
        } else {
            item.background = VerticalRepeatDrawable(context, if (NotesUtil.isDarkMode()) R.drawable.mixed_view_dark_item_bg else R.drawable.mixed_view_item_bg)
        }
    }

    /**
     * Returns the current state's isBusy() directly, so it is true while a request is in flight.
     */
    fun isResultReady(): Boolean {
        return aiNotesViewModel.state.value.isBusy()
    }

    /**
     * Becomes true on a touch scroll and false only at idle. A fling does not change it, so it
     * stays true from the touch until the list settles.
     */
    private var isScrolling = false

    // 调试用：高亮滚动目标
    private var highlightTarget = false

    /**
     * Required by OnScrollListener. Only scroll state changes matter here.
     */
    override fun onScroll(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        when (scrollState) {
            OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> {
                isScrolling = true
            }

            OnScrollListener.SCROLL_STATE_IDLE -> {
                isScrolling = false
            }

            OnScrollListener.SCROLL_STATE_FLING -> {
            }
        }
    }

    /**
     * 列表末尾固定有5个占位项，滚动到第一个占位项，
     * 使其距顶部的距离为列表高度减去预览高度
     */
    private fun scrollToTrailingItem(force: Boolean) {
        if (mNotesMixedView.isTouching) {
            // 避免和用户的手势暂用滑动条冲突
            return
        }
        if (!force && isScrolling) {
            // 如果不是强制滚动就不要在 isScroling = true 的时候执行
            return
        }

        val count = mAdapter.getCount()
        // A list with fewer than five items, such as the one built by reloadEmptyPreview, has no
        // placeholder to scroll to.
        if (count < 5) {
            return
        }
        val itemIndex = count - 5
        val holderItem = mAdapter.getItem(itemIndex)
        val childView = mNotesMixedView.findChildByAttInfo(holderItem)

        val expectTopOffset = mNotesMixedView.height - getPreviewHeight()
        if (childView != null) {
            if (highlightTarget) {
                childView.setBackgroundColor(Color.RED)
            }
            mNotesMixedView.smoothScrollToPositionFromTop(
                itemIndex + mNotesMixedView.headerViewsCount, expectTopOffset, 100
            )
        } else if (force) {
            mNotesMixedView.setSelectionFromTop(
                itemIndex + mNotesMixedView.headerViewsCount, expectTopOffset
            )
        }
    }

    /**
     * The tip is a placeholder text item. When generated paragraphs sit above it, a leading
     * newline starts the tip on its own line.
     */
    private fun createTipInfo(txt: String, emptyContent: Boolean): AttachmentInfo {
        val tipInfo = NotesPicDragHelper.createNewTextInfo(context, "")
        tipInfo.isPlaceholder = true
        val str = buildTipText(txt)
        tipInfo.text = if (emptyContent) str else str.insert(0, "\n")
        return tipInfo
    }

    /**
     * A blank or null detail yields an empty list. With needBg, every paragraph's full text is
     * tinted ai_gen_color, so each paragraph's text must accept spans.
     */
    private fun createAiAttInfos(detail: String?, formatMode: Int, rtfStyle: String?, needBg: Boolean = false): List<AttachmentInfo>{
            if (detail.isNullOrBlank()){
                return mutableListOf()
            }
            // 1 表示富文本，只有富文本才使用样式
            val style = if (formatMode == 1) rtfStyle else null
            val attInfos = NoteAttachmentUtils.parseNoteContent(requireContext(), detail, style)
            if (needBg) {
                attInfos.forEach {
                    it.text.setSpan(
                        AIColorSpan(
                            resources
                                .getColor(
                                    R.color.ai_gen_color
                                )
                        ),
                        0,
                        it.text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            return attInfos
    }

    /**
     * Both spans cover the whole of txt: a fixed colour and a 12dp size (the true argument means
     * dip units). An empty txt would give zero-length exclusive spans, which Android rejects.
     * updatePreview only passes a non-blank tip.
     */
    private fun buildTipText(txt: String): SpannableStringBuilder {
        val spanBuilder = SpannableStringBuilder()
        val cs = AIColorSpan(
            Color.parseColor("#996f4e2d")
        )
        spanBuilder.append(txt)
        spanBuilder.setSpan(cs, 0, txt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanBuilder.setSpan(
            AbsoluteSizeSpan(12, true),
            0,
            txt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanBuilder
    }

    /**
     * Same parsing as createAiAttInfos, but driven by the TextFormat enum. applyDiffColors uses it
     * to split the original note content into paragraphs.
     */
    private fun parseDetailAttInfos(detail: String, formatMode: TextFormat, rtfStyle: String?): List<AttachmentInfo> {
        val style = when(formatMode) {
            TextFormat.Rich -> rtfStyle
            else -> null
        }
        return NoteAttachmentUtils.parseNoteContent(requireContext(), detail,style)
    }

    /**
     * One buffer shared by updatePreview and saveAsNewNote; both clear it before filling it. The
     * preview list receives this same list instance.
     */
    private val attInfos = mutableListOf<AttachmentInfo>()

    /**
     * 重设视图结果区域
     * tip 结果区域底部的提示
     */
    private fun updatePreview(notesData: NotesData?, forceScroll: Boolean, withLoading: Boolean, tip: String?) {
        attInfos.clear()

        val aiAttInfos = notesData?.let {
            createAiAttInfos(it.detail, it.formatMode, it.rtfStyle, true)
        }
        if (!aiAttInfos.isNullOrEmpty()) {
            attInfos.addAll(aiAttInfos)
            // For the expand action, the first generated paragraph is re-tinted through
            // applyAiColor.
            if (isInsertAction()) {
                if (aiAttInfos.isNotEmpty()) {
                    applyAiColor(aiAttInfos.first())
                }
            }
        }

        if (withLoading) {
            // With nothing generated yet, an empty text item is added so there is always a last
            // entry to carry the loading span. attInfos was just cleared, so that entry is the
            // only one.
            if ((aiAttInfos.isNullOrEmpty())) {
                val emptyInfo = NotesPicDragHelper.createNewTextInfo(context, "")
                attInfos.add(emptyInfo)
            }

            //只给结果区域的最后一段加loading
            val lastTextInfo = attInfos.last()
            //末尾加loading
            showLoadingSpan(lastTextInfo)
        } else {
            // Diff colouring runs only once loading has stopped, so the comparison uses the
            // finished text.
            aiAttInfos?.let { applyDiffColors(aiAttInfos) }
        }


        if (!tip.isNullOrBlank()) {
            val pair = createTipInfo(tip,aiAttInfos.isNullOrEmpty())
            attInfos.add(pair)
        }

        // The same placeholder instance is added five times. scrollToTrailingItem's count - 5
        // arithmetic depends on exactly this number.
        val holderItem = NotesPicDragHelper.createNewTextInfo(context, "")
        holderItem.isPlaceholder = true
        repeat(5) {
            attInfos.add(holderItem)
        }

        mNotesMixedView.updateAdapterData(attInfos)
        // Posting defers the scroll until the list has had a chance to lay out the new data, so
        // findChildByAttInfo can find the target row.
        mNotesMixedView.post {
            scrollToTrailingItem(forceScroll)
        }
    }

    /**
     * Used only for the rewrite action. It diffs the original content against the generated text,
     * both joined without separators, and gives EQUAL stretches the commonres colour; other ranges
     * keep ai_gen_color. diffPos is the position inside the current paragraph, and vaildCharOffset
     * counts characters of the current diff already spent in earlier paragraphs.
     */
    private fun applyDiffColors(aiInfos: List<AttachmentInfo>) {
        if (!isRewriteAction()) {
            return
        }

        aiRequestParam.content?.let { content ->
            if (aiInfos.isNotEmpty()) {
                val oriAttInfos = parseDetailAttInfos(content.detail, content.mode, content.styleJson)
                val oriStr = joinPlainText(oriAttInfos)
                val genStr = joinPlainText(aiInfos)


                // compute stores its result on the shared TextDiffer instance. The diffs must be
                // read immediately after this call, before anything else uses that instance.
                TextDiffer.getInstance().compute(oriStr, genStr)
                val diffs = TextDiffer.getInstance().diffs

                var diffIdx = 0
                var diffPos = 0
                var vaildCharOffset = 0

                // Example: paragraphs "abc" and "de", with an EQUAL range of length 4 followed by
                // a non-EQUAL range of length 1. In "abc", 4 > 3, so the offset becomes 3, [0,3)
                // is coloured, and the loop breaks. In "de", 4 - 3 = 1 fits, so [0,1) is coloured
                // and diffPos becomes 1. The last range then moves diffPos to 2 and is left
                // uncoloured.
                aiInfos.forEach { cn1 ->
                    while(diffIdx < diffs.size) {
                        val diff = diffs[diffIdx]
                        val diffLen = diff.end - diff.start
                        // The diff runs past the end of this paragraph. The overflow is recorded
                        // in vaildCharOffset, and the same diff continues in the next paragraph
                        // from position 0.
                        if (diffPos + diffLen - vaildCharOffset > cn1.text.length) {
                            vaildCharOffset += cn1.text.length - diffPos
                            // 改动的末尾溢出当前段落时，给当前段落的末尾剩余部分染色
                            if (diff.type == DiffRange.Operation.EQUAL) {
                                cn1.text.setSpan(
                                    AIColorSpan(
                                        resources.getColor(
                                            R.color.commonres_color_6F4E2D
                                        )
                                    ),
                                    (cn1.text.length - vaildCharOffset).coerceAtLeast(0),
                                    cn1.text.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                                )
                            }
                            diffPos = 0
                            break
                        } else {
                            if (diff.type == DiffRange.Operation.EQUAL){
                                cn1.text.setSpan(
                                    AIColorSpan(
                                        resources.getColor(
                                            R.color.commonres_color_6F4E2D
                                        )
                                    ),
                                    diffPos,
                                    diffPos + diffLen - vaildCharOffset,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                                )
                            }
                            diffPos += diffLen - vaildCharOffset
                            vaildCharOffset = 0
                            diffIdx ++
                        }
                    }
                }
            }
        }
    }

    /**
     * Only RichEditItem entries are changed. Their text is copied into a new builder, tinted from
     * start to end, and assigned back.
     */
    private fun applyAiColor(attInfo: AttachmentInfo) {
        if (attInfo !is RichEditItem) {
            return
        }

        val str = SpannableStringBuilder()
        str.append(attInfo.text)
        str.setSpan(
            AIColorSpan(
                resources
                    .getColor(R.color.ai_gen_color)
            ),
            0,
            str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        attInfo.text = str
    }

    /**
     * Runs for every state the flow emits, including the replay when collection starts. The
     * visibility of each bar follows from the state alone.
     */
    private fun renderUiState(aiUIState: AiState) {
        // The result bar is shown for terminal states and the progress bar for busy states.
        binding.resultLayout.bindAiUiState(aiUIState)
        binding.resultLayout.visibility =
            if (aiUIState.isTerminal()) View.VISIBLE else View.GONE
        binding.aiProgressLayout.root.visibility =
            if (aiUIState.isBusy()) View.VISIBLE else View.GONE

        when (aiUIState) {
            AiState.Empty -> {}
            is AiState.Loading -> {
                //加载中，不显示错误，清除保存的错误提示的状态
                saveStateHandle[SAVE_STATE_AI_RESULT] = false
                setShowAsNetworkError(false)
            }
            is AiState.Success -> {
                if (aiUIState.notesData.detail != null) {
                    // notesData is what apply and save use. A Success with a null detail leaves
                    // the previous value in place.
                    notesData = aiUIState.notesData
                }
            }
            is AiState.Cancelled -> {}
            is AiState.ErrBusiness -> {
                NoteLog.logWarn("LoadFailForBusiness")
                //只有第一次收到错误才自动处理
                if (saveStateHandle.get<Boolean>(SAVE_STATE_AI_RESULT) != true) {
                    AiEventReporter.reportCreationFail(
                        "ai_creation_new_page",
                        aiUIState.code.toString()
                    )

                    // If AiActionHandler does not take the error code, the network-error banner is
                    // used as a fallback.
                    if (!AiActionHandler.handleAction(
                            requireActivity(), aiUIState.code, aiUIState.param.actionId
                        )
                    ) {
                        //即使没有handler处理，也认为要给一点提示
                        setShowAsNetworkError(true)
                    }

                    //防止状态反复触发，记录下第一次错误，后面的错误只会提示错误状态UI
                    saveStateHandle[SAVE_STATE_AI_RESULT] = true
                }
            }
            is AiState.ErrNetwork -> {
                NoteLog.logWarn("LoadFailForNetwork")
                // Network errors always turn on the error banner. The exception type only chooses
                // the reason sent to AiEventReporter.
                setShowAsNetworkError(true)

                when (aiUIState.exception) {
                    is SocketTimeoutException -> {
                        AiEventReporter.reportCreationFail(
                            "ai_creation_new_page", "network_timeout"
                        )
                    }
                    is TimeoutCancellationException -> {
                        AiEventReporter.reportCreationFail(
                            "ai_creation_new_page", "ai_timeout"
                        )
                    }
                    is HttpResponseException -> {
                        AiEventReporter.reportCreationFail(
                            "ai_creation_in_page", "server_error"
                        )
                    }
                    else -> {
                        AiEventReporter.reportCreationFail(
                            "ai_creation_new_page", "network_error"
                        )
                    }
                }

            }
        }

        //在非Idle状态时，统一根据结果准备好预览数据
        if (aiUIState !is AiState.Empty) {
            val notesData = aiUIState.notesData
            val showToApply = aiUIState.isBusy()
            // Tip choice: a terminal state with non-blank detail gets ai_tip. A Cancelled or error
            // state without usable detail gets ai_tip_empty. Anything else gets no tip.
            val tipText: String? = if (aiUIState.isTerminal()) {
                if (!notesData?.detail.isNullOrBlank()) {
                    resources.getString(
                        R.string.ai_tip
                    )
                } else {
                    when (aiUIState) {
                        is AiState.Cancelled -> resources.getString(R.string.ai_tip_empty)
                        else -> {
                            if (aiUIState.isError()) {
                                resources.getString(R.string.ai_tip_empty)
                            } else {
                                null
                            }
                        }
                    }
                }
            } else {
                when (aiUIState) {
                    is AiState.Cancelled -> resources.getString(R.string.ai_tip_empty)
                    else -> {
                        if (aiUIState.isError()) {
                            resources.getString(R.string.ai_tip_empty)
                        } else {
                            null
                        }
                    }
                }
            }
            updatePreview(notesData, aiUIState is AiState.Loading, showToApply, tipText)
        }

        // Terminal states stop the loading animation and report the generated length, measured by
        // NoteContentChecker. A null detail is measured as an empty string.
        if (aiUIState.isTerminal()) {
            aiLoading.release()

            val ctx = requireContext()
            val text = aiUIState.notesData?.detail ?: ""
            val usage = NoteContentChecker.measureLength(ctx, text)
            AiEventReporter.reportWordResult(usage, aiUIState is AiState.Success, "ai_creation_new_page")
        }

        // 只有失败且需要按错误展示时，才显示提示banner
        stateTipBanner.root.visibility =
            if (aiUIState.isError() && isShowingNetworkError()) View.VISIBLE else View.GONE
        stateTipBanner.hintErrNetwork()
    }

    /**
     * Assigned in setupList; onStart and scrollToTrailingItem read it.
     */
    private lateinit var mAdapter: NotesMixedViewAdapter

    /**
     * Replaces the list with the result of parsing empty content. The isAdded check protects
     * requireContext when this runs after the fragment has been detached.
     */
    private fun reloadEmptyPreview() {
        if (isAdded.not()) {
            return
        }
        val attInfos = NoteAttachmentUtils.parseNoteContent(requireContext(), "", "")
        mNotesMixedView.updateAdapterData(attInfos)
    }

    /**
     * The id is the clicked view's id. Every branch reads the state as it was at click time.
     */
    private fun onResultItemClick(view: View, id: Long) {
        val value = aiNotesViewModel.state.value
        when (id.toInt()) {
            R.id.apply_layout -> {
                showApplyMenu()
            }

            R.id.rewrite_layout -> {
                AiEventReporter.reportCreation(
                    1,
                    "ai_result_rewrite",
                    "ai_creation_new_page"
                )
                // Rewrite hides the result bar and clears the preview, then repeats the same
                // request with retry increased by one.
                binding.resultLayout.hide()
                reloadEmptyPreview()
                requestGeneration(value.param.copy(retry = value.param.retry+1) )
            }

            R.id.tone_layout -> {
                AiEventReporter.reportCreation(
                    1,
                    "ai_result_subject",
                    "ai_creation_new_page"
                )

                // showToneDialog suspends until the user picks a tone, so it needs a coroutine
                // tied to the view lifecycle.
                viewLifecycleOwner.lifecycleScope.launch {
                    showToneDialog(value)
                }
            }

            R.id.cancel_layout -> {
                onBackPressed(false)
            }
        }
    }

    /**
     * selectAction suspends while the grid dialog is open. A null choice returns with the preview
     * untouched; a choice clears the preview and resends the previous parameters with only
     * actionId changed. The callback routes a missing VipInfo to the sync screen and otherwise to
     * the buy dialog, passing creditLimited along.
     */
    private suspend fun showToneDialog(aiUIState: AiState) {
        val context = context ?: return
        val callback = object : OnActionSelected {
            override fun onActionSelected(
                vipInfo: VipInfo?, gridActionDialog: GridActionDialog, creditLimited: Boolean
            ) {
                if (vipInfo == null) {
                    //未登录时直接跳转
                    NavHandler.openSyncActivity(
                        requireActivity(), true, getString(R.string.activity_title_back)
                    )
                } else {
                    //已登录，弹出开通会员框
                    NavHandler.showBuyVipDialog(
                        requireActivity(), "edit_page,action_title", false, creditLimited
                    )
                }
            }
        }
        val actions = AIActionFactory.toneActions.map { Action(it.actionId, context.getString(it.nameRes), it.iconRes) }
        val dialog = GridActionDialog(context, actions, true, viewLifecycleOwner, callback, this)
        val action = dialog.selectAction() ?: return
        reloadEmptyPreview()
        requestGeneration(aiUIState.param.copy(actionId = action.id))
    }

    /**
     * Both checks read actionId from the current state's param. The expand action is the one that
     * callers treat as inserting the result.
     */
    private fun isRewriteAction(): Boolean{
        return (aiNotesViewModel.state.value.param.actionId == AIActionIds.ActionIdRewrite)
    }

    private fun isInsertAction(): Boolean {
        return (aiNotesViewModel.state.value.param.actionId == AIActionIds.ActionIdExpand)
    }

    /**
     * 展示错误提示
     */
    private fun setShowAsNetworkError(asErr: Boolean) {
        saveStateHandle[SAVE_STATE_SHOW_AS_NETWORK_ERR] = asErr
    }

    private fun isShowingNetworkError(): Boolean {
        return saveStateHandle.get<Boolean>(SAVE_STATE_SHOW_AS_NETWORK_ERR) == true
    }

    /**
     * Holds the last Success whose detail was not null. Apply, insert and save read it, and
     * onDestroyView clears it.
     */
    private var notesData: NotesData? = null

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showApplyMenu() {
        NoteLog.logCallerInfo()
        showActionMenu({
            AiEventReporter.reportCreation(
                1,
                "ai_result_insert_note",
                "ai_creation_new_page"
            )

            if (isInsertAction()) {
                requireActivity().let {
                    //编辑页
                    (it as NotesActivity).fragments.detailFragment
                        .insertAiResult(notesData)
                }
                dismissAllowingStateLoss()
            } else {
                applyCurrentNote()
            }
        }, {
            saveAsNewNote()
        })
    }

    /**
     * Adds two items in a fixed order: apply to the current note first, then save as a new note.
     */
    private fun showActionMenu(
        oneOnClickListener: View.OnClickListener,
        twoOnClickListener: View.OnClickListener
    ) {
        val menu = NotesActionMenu(requireActivity())
        menu.setMenuTitle(R.string.ai_apply_title)
        val list = ArrayList<NotesActionMenu.ActionItem>()
        val currentNoteItem = NotesActionMenu.ActionItem(R.string.ai_apply_current_note, oneOnClickListener)
        val newNoteItem = NotesActionMenu.ActionItem(R.string.ai_apply_new_note, twoOnClickListener)
        list.add(currentNoteItem)
        list.add(newNoteItem)
        menu.addActionItem(list)
        menu.show()
    }

    /**
     * A positive selectionEnd means the request came from a selection, which is replaced by the
     * plain detail text; otherwise the result is appended. A null detail on the replace path
     * returns without dismissing. An unknown host activity is only logged, and the dialog still
     * closes.
     */
    private fun applyCurrentNote() {
        val param = aiNotesViewModel.state.value.param
        requireActivity().let {
            if (param.selectionEnd > 0) {
                val formatted = SpannableString(notesData?.detail ?: return)
                if (it is NotesActivity) {
                    it.fragments.detailFragment.replaceSelection(param, formatted, true)
                } else if (it is CreateNotesActivity) {
                    it.detailFragment.replaceSelection(param, formatted, true)
                } else {
                    Log.w(TAG, "applyCurrentNote: Unknown activity, ${it.javaClass.simpleName}")
                }
                dismissAllowingStateLoss()
            } else {
                if (it is NotesActivity) {
                    it.fragments.detailFragment.appendAiResult(notesData)
                } else if (it is CreateNotesActivity) {
                    it.detailFragment.appendAiResult(notesData)
                } else {
                    Log.w(TAG, "applyCurrentNote: Unknown activity, ${it.javaClass.simpleName}")
                }
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Returns without reporting or saving when no result exists. The expand action rebuilds the
     * paragraphs without the background tint, tints the first one, and writes them into the note;
     * if there are no paragraphs it stops there. The title is then derived from detail and
     * modifyTime is stamped.
     */
    private fun saveAsNewNote() {
        val kr = notesData
        if (kr == null) {
            return
        }

        AiEventReporter.reportCreation(
            1,
            "ai_result_create_new_note",
            "ai_creation_new_page"
        )

        if (isInsertAction()) {
            // Reuses the shared preview buffer, so the rows shown in the preview lose their
            // backing entries before the dialog closes.
            attInfos.clear()
            val aiAttInfos = createAiAttInfos(
                kr.detail,
                kr.formatMode, kr.rtfStyle
            )
            if (aiAttInfos.isEmpty()) {
                return
            }
            applyAiColor(aiAttInfos.first())
            attInfos.addAll(aiAttInfos)
            NotesDataHelper.updateNotesData(kr, attInfos)
        }

        kr.modifyTime = System.currentTimeMillis()
        kr.title = NotesUtil.getTitleContent(kr.detail)
        requireActivity().let {
            if (it is NotesActivity) {
                // Only the NotesActivity path restores sourceMode for plain output;
                // CreateNotesActivity receives the note unchanged.
                if (aiRequestParam.outputMode == TextFormat.Plain) {
                    sourceMode?.let { mode -> kr.formatMode = mode }
                }
                it.fragments.listFragment.insertNote(kr, true)
            } else if (it is CreateNotesActivity) {
                it.insertNote(kr, true)
            } else {
                Log.w(TAG, "saveNewNote: Unknown activity, ${it.javaClass.simpleName}")
            }

            binding.resultLayout.hide()
            dismissAllowingStateLoss()
        }

    }

    private fun onHelpClick(view: View) {
        openHelp()
    }

    private fun openHelp() {
        NavHandler.openAiReport(requireActivity())
    }

    private fun onBackClick(view: View) {
        onBackPressed(true)
    }

    /**
     * @param isBack 传true，代表不是rsp内使用的cancel按钮，关闭方式会不同
     */
    fun onBackPressed(isBack: Boolean = true): Boolean {
        val onFinishListener = object : AiDialogs.OnOperationFinishListener {
            override fun onOperationFinish() {
                dismissAllowingStateLoss()
            }
        }

        val callback = object : AiDialogs.OnDeleteAiContentListener {
            override fun onDeleteAIContent(listener: AiDialogs.OnOperationFinishListener?) {
                listener?.onOperationFinish()
            }
        }

        // While busy, the back arrow reports 0 and the cancel button reports 1 before the finish
        // dialog is shown.
        if (aiNotesViewModel.state.value.isBusy()) {
            if (isBack) {
                AiEventReporter.reportCreation(
                    0,
                    "in_creation_back",
                    "ai_creation_new_page"
                )
            } else {
                AiEventReporter.reportCreation(
                    1,
                    "ai_result_cancel",
                    "ai_creation_new_page"
                )
            }
            AiDialogs.showFinishAiDialog(
                requireContext(), onFinishListener, callback, "ai_creation_new_page"
            )
            return true
        } else if (aiNotesViewModel.state.value.isTerminal()) {

            if (isBack) {
                AiEventReporter.reportCreation(
                    1,
                    "in_creation_back",
                    "ai_creation_new_page"
                )

                AiDialogs.showBackAiDialog(
                    requireContext(),
                    onFinishListener,
                    callback,
                    "ai_creation_new_page",
                    R.string.common_ai_back_page_title
                )
            } else {
                AiEventReporter.reportCreation(
                    1,
                    "ai_result_cancel",
                    "ai_creation_new_page"
                )

                AiDialogs.showDeleteAiContentDialog(requireContext()) { dialog, which ->
                    AiEventReporter.reportCreation(
                        1,
                        "ai_result_confirm_deletion",
                        "ai_creation_new_page"
                    )
                    dismissAllowingStateLoss()
                }
            }
            return true
        }
        return false
    }

    /**
     * Stopping reports the event and delegates to pauseRequest. The UI changes only when the view
     * model emits a new state.
     */
    private fun onStopClick(view: View) {
        AiEventReporter.reportCreation(0, "in_creation_stop", "ai_creation_new_page")
        aiNotesViewModel.pauseRequest()
    }

    /**
     * Only image items have a drag button. It is visible only in Empty; INVISIBLE keeps its space
     * in the layout.
     */
    private fun updateDragButton(item: NotesMixedViewItem) {
        val layout = item as? DetailNoteImageLayout ?: return
        val dragButton = layout.mDragImageButton ?: return
        dragButton.visibility = when(aiNotesViewModel.state.value) {
            AiState.Empty -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    /**
     * Keys other than back return false, so the dialog handles them normally.
     */
    private fun onKeyBack(dialog: DialogInterface, keyCode: Int, it: KeyEvent): Boolean {
        return if (keyCode != KeyEvent.KEYCODE_BACK) {
            false
        } else {
            // Returning true for both down and up consumes the back key, so the dialog never
            // cancels itself.
            if (it.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            }

            true
        }
    }

    /**
     * Because the dialog is not cancellable, the back key reaches only onKeyBack and touches
     * outside do nothing. The window fills the screen and has no animation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        val window: Window? = dialog?.window
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setWindowAnimations(0)
        }

        dialog?.setOnKeyListener(this::onKeyBack)
    }


    /**
     * Called from onDismiss. Whoever shows this fragment sets it.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null
    fun setOnDismissListener(l: DialogInterface.OnDismissListener?) {
        dismissListener = l
    }

    /**
     * Joins the paragraphs with no separator, so character offsets in the result follow
     * consecutive paragraph lengths. applyDiffColors depends on this.
     */
    private fun joinPlainText(info: List<AttachmentInfo>): String {
        if (info.isEmpty()) {
            return ""
        }

        val sb = StringBuilder()
        info.forEach {
            sb.append(it.text)
        }

        return sb.toString()
    }


    /**
     * Notifying the adapter makes the list rebind its rows on every start.
     */
    override fun onStart() {
        super.onStart()
        NoteLog.logCallerInfo()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * notesData is cleared and the loading animation released before the view is torn down.
     */
    override fun onDestroyView() {
        NoteLog.logCallerInfo()
        notesData = null
        aiLoading.release()
        super.onDestroyView()
    }

    /**
     * After the fragment is destroyed, the view model is reset.
     */
    override fun onDestroy() {
        super.onDestroy()
        aiNotesViewModel.reset()
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onDismiss(dialog)
    }


    /**
     * Every read goes to the view model's SavedStateHandle. The keys carry the class name to stay
     * distinct within it.
     */
    private val saveStateHandle
        get() = aiNotesViewModel.savedStateHandle

    /**
     * Replaces the paragraph's text with the version returned by aiLoading, which carries the
     * loading spans.
     */
    private fun showLoadingSpan(attInfo: AttachmentInfo) {
        attInfo.text = aiLoading.applyLoadingSpans(attInfo.text)
    }

    /**
     * Each request gets a new focus flow that starts at false. The previous request's flow stops
     * receiving focus updates once windowFocusFlow points at the new one.
     */
    private fun requestGeneration(param: AIComposeParam) {
        val dh = MutableStateFlow(false)
        windowFocusFlow = dh
        aiNotesViewModel.requestAi(param, dh)
    }

    companion object {
        private const val SAVE_STATE_SHOW_AS_NETWORK_ERR = "save_state_show_as_network_err@AIDetailFragment"
        private const val SAVE_STATE_AI_RESULT = "save_state_ai_result@AIDetailFragment"
        private const val TAG = "AIDetailFragment"

        /**
         * Bundle keys that newInstance writes and onCreate reads back.
         */
        private const val KEY_REQUEST_PARAM = "key_request_param"
        private const val KEY_SOURCE_MODE = "key_source_mode"
        private const val KEY_TITLE = "key_title"

        /**
         * Packs the request, title and source mode into the arguments. onCreate reads them back,
         * and dismisses if any required value is missing.
         */
        fun newInstance(
            param: AIComposeParam,
            title: String,
            sourceMode: Int
        ): AIDetailFragment {
            val fragment = AIDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_REQUEST_PARAM, param)
            bundle.putInt(KEY_SOURCE_MODE, sourceMode)
            bundle.putString(KEY_TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
