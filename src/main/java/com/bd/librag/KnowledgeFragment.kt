/*
 * Shows one knowledge base as a header row with its info and sync state followed by its document
 * list, and imports files or notes passed in through navigation arguments. onCreate checks the
 * arguments and leaves the page when there are none, starts the import on first creation only,
 * and, for a self-owned knowledge base, watches its sync status. onViewCreated joins a header
 * adapter and a document adapter in a ConcatAdapter and collects the view models' flows against
 * the view lifecycle to fill both. Imports first wait for the knowledge state to become Success,
 * then add each document under the base's effective id. Screens opened from here return their
 * results through fragment result listeners that are registered just before navigating and routed
 * to onKnbResult or onAddNoteResult.
 */
package com.bd.librag

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.domain.usecase.impl.KnbSnoteProvider
import com.bd.librag.databinding.FragmentKnowledgeBinding
import com.bd.librag.widget.CloseOpenedItemBehavior
import com.bd.librag.widget.bindExit
import com.bd.ragdb.LocalSnoteSourceId
import com.draberen.libcommon.CommonDialog
import com.draberen.notes.kmp.rag.KnbModeViewModel
import com.draberen.libcommon.showConfirmDialogByResId
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.provider.OpenableColumns
import unnamed.KnbIdFetcher
import unnamed.DocInfo
import unnamed.DocViewHolder
import unnamed.AiEventReporter
import unnamed.KnbDocument
import unnamed.KnbActionListener
import unnamed.SnoteRepository
import unnamed.SpaceItemDecoration
import unnamed.VipInfoManager
import unnamed.canRetry
import unnamed.launchRepeatOnLifecycle
import unnamed.NoteLog
import unnamed.safeNavigate
import unnamed.withProgressDialog

@AndroidEntryPoint
class KnowledgeFragment : Hilt_KnowledgeFragment(), KnbActionListener {

    /**
     * Used only by buildKnbDocument, on the IO dispatcher, to get or create the local snote record
     * for a note or folder id.
     */
    @Inject
    lateinit var ragLocalSnoteRepo: SnoteRepository

    /**
     * Its only use is fetchCount in onDestroyView, after the view is gone.
     */
    @Inject
    lateinit var deleteKnbFailedDocsUseCase: KnbIdFetcher

    private val knowledgeViewModel: KnowledgeViewModel by viewModels()
    private val syncViewModel: KnbSnoteSyncViewModel by viewModels()
    private val args: KnowledgeFragmentArgs by navArgs()
    /**
     * Set in onCreateView and cleared in onDestroyView; the view collectors dereference it with
     * !!, so they depend on running only while the view exists.
     */
    private var binding: FragmentKnowledgeBinding? = null
    /**
     * Holds only the latest startImport run; starting another import cancels it, including any
     * documents it has not added yet.
     */
    private var loadJob: Job? = null
    /**
     * Set to "add_file_button" or "retry_button" and read only by the docEvent log line.
     */
    private var clickSource: String? = null
    /**
     * Mirrors knowledgeViewModel.selectedDoc and is cleared when docRemovedEvent reports the same
     * document.
     */
    private var selectedDoc: DocInfo? = null

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NoteLog.logDebug("onCreate: ")

        // Only the first of the passed files is used; the source value is read from the raw
        // arguments Bundle rather than from navArgs.
        val fileUri = args.argFiles?.firstOrNull()
        val knbInfoFromBundle = args.argKb
        val fileImportedNotes = args.argNotes?.toList()
        val fileImportedFrom = arguments?.getString("import_note_from")

        val loadFromArguments = fileUri != null ||
                knbInfoFromBundle != null ||
                fileImportedNotes != null ||
                fileImportedFrom != null

        // Nothing to show or import: leave the page.
        if (loadFromArguments.not()) {
            findNavController().popBackStack()
            return
        }

        // Runs only on first creation, so a recreated fragment does not import the same files or
        // notes a second time.
        if (savedInstanceState == null) {
            handleImportArguments()
        }

        // Only argKb is checked here; the "import_note_knb" fallback used by handleImportArguments
        // does not start a sync watch.
        if (knbInfoFromBundle != null && knbInfoFromBundle.isOwnedBySelf()) {
            // lifecycleScope starts on the main dispatcher immediately, so this check reads the
            // sync state before startSync below is called. The watcher is only set up when the
            // state is still Pending at that moment.
            lifecycleScope.launch {
                if (syncViewModel.uiStateFlow.value != SyncStatus.Pending) return@launch
                // Suspends until the first state other than Pending. If that state is Unknown, the
                // knowledge base is marked as unknown under its effective id.
                val syncState = syncViewModel.uiStateFlow.firstOrNull { it != SyncStatus.Pending }
                if (syncState != null) {
                    if (syncState == SyncStatus.Unknown) {
                        syncViewModel.detectKnbSnoteChanged(knbInfoFromBundle.getEffectiveId())
                    }
                }
            }
            // Uses the effective id; knowledge bases not owned by the user never fetch a sync
            // status here.
            syncViewModel.fetchSyncStatus(knbInfoFromBundle.getEffectiveId())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated from the fragment's own layoutInflater without a parent; the root becomes the
        // fragment's view.
        binding = FragmentKnowledgeBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header receives this fragment as its KnbActionListener, so its buttons end in
        // onEditInfo, onStartConversation, onRenew and the other overrides below.
        val headerAdapter = KbInfoAdapter(this)
        // The document rows call back into showDeleteDocDialog and retryDoc.
        val docAdapter = DocAdapter(::showDeleteDocDialog, ::retryDoc)
        binding!!.recyclerView.itemAnimator = null
        binding!!.recyclerView.addItemDecoration(
            SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.commonres_dp_12), 1)
        )
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.layoutManager = linearLayoutManager
        binding!!.recyclerView.adapter =
            ConcatAdapter(headerAdapter, docAdapter).apply {
                // Positions are ConcatAdapter positions; rows without a laid-out view holder yet
                // return null and are skipped, so onDocInserted only reaches rows already bound.
                registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        for (i in positionStart until positionStart + itemCount) {
                            val holder = binding!!.recyclerView.findViewHolderForAdapterPosition(i)
                            if (holder != null) docAdapter.onDocInserted(holder)
                        }
                    }
                })
            }
        // The title bar is selected once the first fully visible row is past position 0, e.g.
        // header fully shown gives 0 and not selected, header partly scrolled off gives 1 and
        // selected.
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                binding?.titleBar?.root?.isSelected =
                    linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0
            }
        })
        // The cast only succeeds when the root's parent is a CoordinatorLayout; otherwise no
        // behavior is installed.
        val behaviour =
            binding!!.rootLayout.layoutParams as? CoordinatorLayout.LayoutParams
        if (behaviour != null) {
            val closeOpenedItemBehavior =
                CloseOpenedItemBehavior(binding!!.recyclerView, docAdapter)
            behaviour.behavior = closeOpenedItemBehavior
            // The changed params are assigned back so the new behavior is applied to the view.
            binding!!.rootLayout.layoutParams = behaviour
        }

        // Retry reruns the same argument handling; a note consumed by the "import_note_import"
        // branch is not imported again.
        binding!!.stateView.retryButton.setOnClickListener {
            handleImportArguments()
        }

        // The list is submitted only while RESUMED, whereas the other collectors below run from
        // STARTED.
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.RESUMED) {
            knowledgeViewModel.mutableDocDetail.collectLatest { docState ->
                docAdapter.submitList(docState.docs)
            }
        }

        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            // The empty state shows only when no knowledge base is loaded and the list is empty;
            // combine emits nothing until both flows have emitted once.
            combine(
                knowledgeViewModel.mutableKnbState,
                knowledgeViewModel.mutableDocDetail
            ) { knbState, docState ->
                binding!!.stateView.root.isVisible = knbState.knb == null && docState.docs.isEmpty()
            }.collect()
        }
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            knowledgeViewModel.mutableKnbState.collectLatest { knbState ->
                knbState.knb?.let { NoteLog.logDebug("knbState: ${it.knbId}") }
            }
        }

        // Whether leaving the page has to be confirmed by the user.
        val titleStateFlow by lazy {
            // Created on first access, which is the bindExit call just below; Eagerly with initial
            // false keeps the value current for the view's lifetime. Example: a base with id "k1"
            // and one pending document gives true.
            combine(
                knowledgeViewModel.mutableKnbState,
                knowledgeViewModel.mutableDocDetail
            ) { knbState, docState ->
                isReadyToSave(knbState, docState)
            }.stateIn(
                viewLifecycleOwner.lifecycleScope,
                SharingStarted.Eagerly,
                false,
            )
        }

        bindExit(
            binding!!.titleBar,
            1,
            titleStateFlow,
            ::showExitEditDialog
        )

        // Each change in knowledge, documents or sync state resubmits all three to the header.
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            combine(
                knowledgeViewModel.mutableKnbState,
                knowledgeViewModel.mutableDocDetail,
                syncViewModel.uiStateFlow
            ) { knbState, docState, syncState ->
                headerAdapter.submit(knbState, docState, syncState)
            }.collect()
        }

        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                knowledgeViewModel.docEvent.collect { event ->
                    NoteLog.logDebug("docEvent: $event, source = $clickSource")
                }
            }
            launch {
                // A renew event retries every document that can be retried.
                knowledgeViewModel.renewEvent.collect {
                    retryFailedDocs()
                }
            }
            launch {
                knowledgeViewModel.scrollTrigger.collect {
                    binding!!.recyclerView.scrollToPosition(0)
                }
            }
        }

        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // Kept so that a removal event for the same document can clear it.
                knowledgeViewModel.selectedDoc.collect { doc ->
                    selectedDoc = doc
                }
            }
            launch {
                syncViewModel.syncStatusFlow.collect { event ->
                    NoteLog.logDebug("syncEvent: $event")
                }
            }
            launch {
                knowledgeViewModel.docRemovedEvent.collect { doc ->
                    if (selectedDoc == doc) selectedDoc = null
                }
            }
        }

        bindMenu()

        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            // Any change in VIP info rebinds every row of both adapters, with no diff.
            VipInfoManager.vipInfoFlow.collectLatest {
                binding!!.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * True while some documents are not finished yet for a knowledge base that has an id.
     */
    private fun isReadyToSave(knbState: KnbUiState, docState: DocsUiState): Boolean {
        // all on an empty list is true, so a base with no documents yields false.
        val allFinished = docState.docs.all { !it.isPending() }
        // A null or blank id counts as no id.
        val hasKnbId = knbState.knb?.knbId?.let { !it.isBlank() } ?: false
        return !allFinished && hasKnbId
    }

    /**
     * 判断知识库是否是无效知识库
     */
    private fun isInvalid(knbInfo: KnbInfo): Boolean =
        !knbInfo.isOwnedBySelf() && knbInfo.isLocked()

    /**
     * Suspends until a document state without an error arrives and returns its list.
     */
    private suspend fun fetchDocs(): List<DocInfo> =
        knowledgeViewModel.mutableDocDetail.first { !it.hasError }.docs

    /**
     * Suspends until the state is Success; the cast holds because first only returns a matching
     * value, and if Success never comes the caller stays suspended until its scope is cancelled.
     */
    private suspend fun fetchKnbInfo(): KnbInfo =
        (knowledgeViewModel.mutableKnbState.first { it is KnbUiState.Success } as KnbUiState.Success).knb

    /**
     * Each of the four sources is handled on its own, so a single call can start more than one
     * import.
     */
    private fun handleImportArguments() {
        val fileUri = args.argFiles?.firstOrNull()
        // Falls back to a knowledge base stored under "import_note_knb" when argKb is absent.
        val knbInfo = args.argKb ?: arguments?.getParcelable<KnbInfo>("import_note_knb")
        val fileNotes = args.argNotes?.toList()
        val fileImportedFrom = arguments?.getString("import_note_from")

        if (fileUri != null) {
            importFromUri(fileUri)
        }
        if (knbInfo != null) {
            // A self-owned base is selected and loaded by its effective id; any other base is only
            // selected by its raw knbId.
            if (knbInfo.isOwnedBySelf()) {
                knowledgeViewModel.selectKnb(knbInfo.getEffectiveId())
                selectKnb(knbInfo.getEffectiveId())
            } else {
                knowledgeViewModel.selectKnb(knbInfo.knbId)
            }
        }
        if (fileNotes != null) startNoteCreation(fileNotes)
        if (fileImportedFrom != null) {
            // Read once before the branch, so both "import_note_create" and "import_note_import"
            // use the same note.
            val importedNote = arguments?.getParcelable<ImportNoteData>("import_note")
            when (fileImportedFrom) {
                "import_note_create" -> {
                    if (importedNote != null) startNoteCreation(listOf(importedNote))
                }
                "import_note_import" -> {
                    // Consume the note so that it is not imported again.
                    arguments?.remove("import_note")
                    if (importedNote != null) startNoteImport(listOf(importedNote))
                }
            }
        }
    }

    private fun importFromUri(uri: Uri) {
        // Returns silently when the fragment has no context or the Uri cannot be resolved; the new
        // base takes the document's name.
        val context = this.context ?: return
        val doc = resolveDocument(uri, context) ?: return
        startImport(doc.displayName, listOf(doc))
    }

    private fun selectKnb(knbId: String) {
        knowledgeViewModel.loadSelfKnb(knbId)
    }

    /**
     * The documents are built in a coroutine because snote lookup suspends on IO; an empty list
     * creates nothing, otherwise the base is named after the first document.
     */
    private fun startNoteCreation(notes: List<ImportNoteData>) {
        lifecycleScope.launch {
            val docs = notes.map { it.buildKnbDocument() }
            val first = docs.firstOrNull() ?: return@launch
            startImport(first.displayName, docs)
        }
    }

    /**
     * Adds into the current base instead of creating one, and does not cancel loadJob; each call
     * waits for Success separately.
     */
    private fun startNoteImport(importNotesList: List<ImportNoteData>) {
        lifecycleScope.launch {
            val knbInfo = fetchKnbInfo()
            importNotesList.forEach {
                knowledgeViewModel.addDocument(knbInfo.getEffectiveId(), it.buildKnbDocument())
            }
        }
    }

    private suspend fun ImportNoteData.buildKnbDocument(): KnbDocument {
        // Any entry that is not a note is treated as a folder, which selects its MIME type,
        // provider Uri and snote type.
        val isFolder = !isNote
        val docType = if (isFolder) {
            "application/vnd.smartisan.notefolder"
        } else {
            "application/vnd.smartisan.note"
        }
        val url = if (isFolder) {
            KnbSnoteProvider.folderUri("", id)
        } else {
            KnbSnoteProvider.noteUri("", id)
        }
        val snote = withContext(Dispatchers.IO) {
            ragLocalSnoteRepo.getOrCreateSnote(
                id,
                if (isFolder) {
                    LocalSnoteSourceId.SnoteType.FOLDER
                } else {
                    LocalSnoteSourceId.SnoteType.NOTE
                }
            )
        }
        // The document keeps the note's title and the local snote record.
        return KnbDocument(title, docType, url, snote)
    }

    // A picked file as a document: its shown name and MIME type from the content resolver.
    private fun resolveDocument(uri: Uri, context: Context): KnbDocument? {
        val resolver = context.contentResolver
        // Name order: the DISPLAY_NAME column, then the Uri's last path segment, e.g. a path
        // ending in "42" with no display name gives "42"; with neither, no document is made.
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: return null
        // A Uri with no MIME type yields no document and is not imported.
        val type = resolver.getType(uri) ?: return null
        return KnbDocument(name, type, uri, null)
    }

    /**
     * The base is created under knbName first, then every document waits for the Success state and
     * is added under its effective id.
     */
    private fun startImport(knbName: String, docs: List<KnbDocument>) {
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            knowledgeViewModel.loadKnb(knbName)
            val knbInfo = fetchKnbInfo()
            docs.toList().forEach {
                knowledgeViewModel.addDocument(knbInfo.getEffectiveId(), it)
            }
        }
    }

    /**
     * Only "req_add_file" is treated as an added file; any other key, such as the edit and
     * management requests, is read as edited knowledge base info.
     */
    private fun onKnbResult(requestKey: String, bundle: Bundle) {
        if (requestKey == "req_add_file") {
            val uri = bundle.getParcelable<Uri>("key_add_file_uri")
            // Uses the current value; when no base is loaded yet the document is dropped, though
            // clickSource is still set.
            val knbId = knowledgeViewModel.mutableKnbState.value.knb?.getEffectiveId()
            var doc: KnbDocument? = null
            if (uri != null) {
                doc = resolveDocument(uri, requireContext())
            }
            clickSource = "add_file_button"
            if (knbId != null && doc != null) {
                knowledgeViewModel.addDocument(knbId, doc)
            }
        } else {
            val knbInfo = bundle.getParcelable<KnbInfo>("key_edit_info")
            if (knbInfo != null) {
                knowledgeViewModel.updateKnbInfo(knbInfo)
            }
        }
    }

    private fun onAddNoteResult(requestKey: String, bundle: Bundle) {
        // Type 1 carries a file Uri handled like onKnbResult's add-file branch, type 2 carries
        // notes for startNoteImport; any other value is ignored.
        when (bundle.getInt("key_add_file_type")) {
            1 -> {
                val uri = bundle.getParcelable<Uri>("key_add_file_uri")
                val knbId = knowledgeViewModel.mutableKnbState.value.knb?.getEffectiveId()
                var doc: KnbDocument? = null
                if (uri != null) {
                    doc = resolveDocument(uri, requireContext())
                }
                clickSource = "add_file_button"
                if (knbId != null && doc != null) {
                    knowledgeViewModel.addDocument(knbId, doc)
                }
            }
            2 -> {
                val notes = bundle.getParcelableArrayList<ImportNoteData>("key_add_file_notes")
                NoteLog.logDebug("onAddNoteResult: ImportNoteData = $notes")
                if (notes != null) {
                    startNoteImport(notes)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared before the rest runs, so later callbacks that use binding?. see no view.
        binding = null
        // Uses the raw knbId, not the effective id; the coroutine runs in the fragment's scope,
        // which outlives the view.
        val kbId = knowledgeViewModel.mutableKnbState.value.knb?.knbId ?: return
        lifecycleScope.launch {
            deleteKnbFailedDocsUseCase.fetchCount(kbId)
        }
    }

    override fun onEditInfo(knbInfo: KnbInfo, from: Int) {
        AiEventReporter.reportClick(
            "knb_home_page_click",
            if (from == 1) "information_button" else "desc_button",
            "knb_home_page",
            null,
            null,
        )
        // Registered before navigating so the edit screen's result reaches onKnbResult.
        setFragmentResultListener("req_edit_info_knowledge", ::onKnbResult)
        val direction = KbInfoActions.kbInfo(knbInfo)
        findNavController().navigate(direction)
    }

    override fun onStartConversation(knbInfo: KnbInfo) {
        val j = AiEventReporter
        j.reportClick(
            "knb_home_page_click",
            "start_conversation_button",
            "knb_home_page",
            null,
            null,
        )
        j.reportPageShow(
            "knb_home_page,start_conversation_button",
            "chat_page",
            null,
        )
        // A knowledge base in quiz mode opens the quiz, as from the knowledge list.
        val direction = if (KnbModeViewModel.isModeEnabled(knbInfo.knbId)) {
            RagQuizNavDirections.actionShowRagQuiz(kbId = knbInfo.knbId)
        } else {
            KbInfoActions.kbById(
                knbInfo.knbId,
            )
        }
        findNavController().navigate(direction)
    }

    override fun onRenew(knbInfo: KnbInfo) {
        AiEventReporter.reportEvent(
            "renew_btn",
            "renew_note",
            "knb_home_page",
        )
        // Syncs by the raw knbId.
        syncViewModel.syncKnbSnote(knbInfo.knbId)
    }

    override fun onRelease(knbInfo: KnbInfo) {
        AiEventReporter.reportClick(
            "knb_home_page_click",
            "release_button",
            "knb_home_page",
            null,
            null,
        )
        setFragmentResultListener("req_edit_info_knowledge", ::onKnbResult)
        // Same edit screen as onEditInfo, opened with the extra true flag.
        val direction = KbInfoActions.kbInfo(knbInfo, true)
        findNavController().navigate(direction)
    }

    override fun onUnsubscribe(knbInfo: KnbInfo) {
        AiEventReporter.reportClick(
            "knb_home_page_click",
            "unfavorite_button",
            "knb_home_page",
            null,
            null,
        )
        CommonDialog.Builder(requireContext())
            .setTitle(R.string.rag_knb_op_unsubscribe_title)
            .setMessage(R.string.rag_knb_op_unsubscribe_desc)
            .setPositiveButton(R.string.rag_knb_op_confirm) { _, _ ->
                lifecycleScope.launch {
                    // The unsubscribe call suspends, so it runs in the fragment's lifecycleScope
                    // after confirmation.
                    knowledgeViewModel.unsubscribe(knbInfo)
                }
            }
            .setNegativeButton(R.string.rag_knb_op_cancel) { dialog, _ ->
                dialog.cancel()
            }
            .create()
            .show()
    }

    override fun onAddFile(knbInfo: KnbInfo) {
        AiEventReporter.reportClick(
            "knb_home_page_click",
            "add_file_button",
            "knb_home_page",
            null,
            null,
        )
        // The result is routed to onAddNoteResult, which reads the file type from the Bundle.
        setFragmentResultListener("req_add_file", ::onAddNoteResult)
        val direction = KbInfoActions.importDialog(true)
        findNavController().navigate(direction)
    }

    /**
     * Clicks on the knowledge base itself do nothing on this page.
     */
    override fun onKnbClick(knbInfo: KnbInfo) {
    }

    override fun onSaveKnb(knbInfo: KnbInfo) {
        lifecycleScope.launch {
            withProgressDialog {
                // The save runs inside withProgressDialog.
                knowledgeViewModel.saveKnb(knbInfo)
            }
        }
    }

    private fun makeShareListener(isShare: Boolean = false): View.OnClickListener =
        View.OnClickListener {
            // The base is read at click time; with none loaded the click does nothing.
            val knbInfo = knowledgeViewModel.mutableKnbState.value.knb ?: return@OnClickListener
            if (isShare) {
                AiEventReporter.reportEvent("btn_share", "navigation_bar", "knb_home_page")
            } else {
                AiEventReporter.reportClick(
                    "share_and_manage_click",
                    "sam_button",
                    "knb_home_page",
                    null,
                    null,
                )
            }
            // The management screen's result goes to onKnbResult and is read as edited info.
            setFragmentResultListener("req_kb_management", ::onKnbResult)
            val direction = KbInfoActions.kbController(knbInfo, "knb_home_page", isShare)
            findNavController().safeNavigate(direction)
        }

    private fun bindMenu() {
        binding!!.titleBar.menu.root.isVisible = true
        binding!!.titleBar.menu.share.isVisible = true
        binding!!.titleBar.back.setOnClickListener {
            activity?.onBackPressed()
        }
        // Both listeners are reassigned on every emission of either flow; share is enabled only
        // for a loaded base that isInvalid rejects not, e.g. a locked base owned by someone else
        // stays disabled.
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            combine(
                knowledgeViewModel.mutableKnbState,
                knowledgeViewModel.mutableDocDetail
            ) { knbState, _ ->
                val knbInfo = knbState.knb
                binding!!.titleBar.menu.root.setOnClickListener(makeShareListener())
                binding!!.titleBar.menu.share.setOnClickListener(makeShareListener(true))
                binding!!.titleBar.menu.share.isEnabled = knbInfo != null && !isInvalid(knbInfo)
            }.collect()
        }
    }

    private fun retryFailedDocs() {
        // Works on the current snapshot of the list; documents that cannot be retried are left as
        // they are.
        val docs = knowledgeViewModel.mutableDocDetail.value.docs
        docs.filter { it.canRetry() }.toList().forEach {
            knowledgeViewModel.retryDoc(it)
        }
    }

    private fun retryDoc(docInfo: DocInfo) {
        // One row's retry button retries every retryable document, and only when the document
        // state has no error.
        if (docInfo.canRetry() &&
            !knowledgeViewModel.mutableDocDetail.value.hasError
        ) {
            clickSource = "retry_button"
            AiEventReporter.reportClick(
                "knb_home_page_click",
                "retry_button",
                "knb_home_page",
                null,
                null,
            )
            retryFailedDocs()
        }
    }

    /**
     * Cancelling also closes that row's opened menu; confirming deletes the document without
     * closing it here.
     */
    private fun showDeleteDocDialog(holder: DocViewHolder, docInfo: DocInfo) {
        AiEventReporter.reportClick(
            "knb_home_page_click",
            "delete_doc_button",
            "knb_home_page",
            null,
            null,
        )
        CommonDialog.Builder(requireContext())
            .setTitle(R.string.rag_title_del_doc)
            .setMessage(R.string.rag_hint_doc_del)
            .setPositiveButton(R.string.rag_knb_op_confirm) { _, _ ->
                knowledgeViewModel.deleteDoc(docInfo)
            }
            .setNegativeButton(R.string.rag_knb_op_cancel) { dialog, _ ->
                holder.closeMenu()
                dialog.cancel()
            }
            .create()
            .show()
    }

    /**
     * Returns the result of showConfirmDialogByResId for the confirm and cancel buttons.
     */
    private suspend fun showExitEditDialog(context: Context): Boolean =
        CommonDialog.Builder(context)
            .setTitle(R.string.rag_exit_edit)
            .setMessage(R.string.rag_hint_del_on_exit)
            .showConfirmDialogByResId(
                R.string.rag_knb_op_confirm,
                R.string.rag_knb_op_cancel,
            )
}
