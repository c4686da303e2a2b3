/*
 * Shows a full-height bottom-sheet dialog listing folders and notes that the user can check, then
 * hands the checked items on, either as a fragment result or as a navigation argument. The view
 * model loads and filters the items, and its uiState flow drives a loading or error state view and
 * feeds the adapter's list. Each check reported by the adapter updates the running folder and note
 * counts, the titles, the import button and an ordered selection map. onConfirmClick turns that
 * map into ImportNoteData in check order. Scroll callbacks show or hide two floating copies of the
 * note section title depending on where the real title row sits, and searchEdit and importAdapter
 * are assigned in onViewCreated, so every listener and helper that reads them depends on that
 * method having run.
 */
package com.bd.librag

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.EmptyReason
import com.bd.librag.databinding.FragmentImportListBinding

import unnamed.ImportItem

import unnamed.NoteDao
import unnamed.KeyboardUtils
import unnamed.ScaledContextFactory
import unnamed.hideLoading
import unnamed.showErr
import unnamed.showLoading

@AndroidEntryPoint
class ImportListFragment : Hilt_ImportListFragment() {
    /**
     * Assigned in onCreateView and read through requireBinding, which throws if it is still null.
     */
    private var binding: FragmentImportListBinding? = null
    private lateinit var importAdapter: ImportListAdapter
    /**
     * Running counts changed by one per check callback in onItemCheck rather than recomputed from
     * the list, so they stay right only if the adapter reports each check and each uncheck exactly
     * once.
     */
    private var selectedFolderCount = 0
    private var selectedNoteCount = 0
    /**
     * True only while the search field has focus and holds non-empty text; while it is true the
     * scroll listener hides both floating titles.
     */
    private var inSearchMode = false
    private lateinit var searchEdit: EditText
    /**
     * Copied from the isAddFiles navigation argument in onCreate; onConfirmClick uses it to choose
     * between returning a fragment result and navigating on.
     */
    private var addFileMode = false

    private val navArgs: ImportListFragmentArgs by navArgs()

    @Inject
    lateinit var noteService: NoteDao
    private val viewModel: ImportListViewModel by viewModels()

    /**
     * Keyed by check order. Unchecking removes the entry holding the same item id and type.
     */
    private val selectedItems = mutableMapOf<Int, ImportItem>()

    private val requireBinding: FragmentImportListBinding
        get() = binding!!

    /**
     * Scans adapter positions from 0 and returns the first one whose view type is 2; if positions
     * 0 to 3 have other types and position 4 has type 2, the result is 4, and a list without such
     * a row gives 0.
     */
    private fun findNotesStartPosition(): Int {
        val currentList = importAdapter.currentList
        repeat(currentList.size) { adapterPosition ->
            // 视图类型 2 为笔记分组标题
            if (importAdapter.getItemViewType(adapterPosition) == 2) {
                return adapterPosition
            }
        }
        return 0
    }

    private fun hideKeyboardAndClearFocus() {
        searchEdit.clearFocus()
        KeyboardUtils.hideKeyboard(searchEdit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addFileMode = navArgs.isAddFiles
    }

    /**
     * The theme is picked from the dark-mode flag each time the dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(),
            if (NotesUtil.isDarkMode()) R.style.KBControllerStyle_dark else R.style.KBControllerStyle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The lazy scaled context is built when cloneInContext reads it, so the layout is inflated
        // against that context instead of the fragment's own.
        val skinContext by lazy { ScaledContextFactory.createScaledContext(requireActivity()) }
        val inflaterWithSkinInflaterFactory = inflater.cloneInContext(skinContext)
        val root = inflaterWithSkinInflaterFactory.inflate(
            R.layout.fragment_import_list, container, false
        )
        binding = FragmentImportListBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure Window (bottom sheet)
        val withDim = arguments?.getBoolean("with_dim", true) ?: true
        // withDim falls back to true when there are no arguments or no "with_dim" entry; the dim
        // amount is changed only when it is true.
        dialog?.window?.let { window ->
            if (withDim) {
                window.setDimAmount(0.7f)
            }
            // The !! throws if the Material bottom sheet container is not in the window; the sheet
            // is then forced to full height and kept expanded, with hiding and dragging turned
            // off.
            val sheet =
                window.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            sheet.layoutParams = sheet.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            BottomSheetBehavior.from(sheet).apply {
                skipCollapsed = true
                isHideable = false
                isDraggable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // 关闭按钮，关闭 Fragment
        requireBinding.closeButton.setOnClickListener { onCancelClick(it) }
        val recyclerView = requireBinding.recyclerView
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = null
        importAdapter = ImportListAdapter(requireContext()) { item, type, isChecked, adapterPosition ->
            onItemCheck(item, type, isChecked, adapterPosition)
        }
        recyclerView.adapter = importAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (inSearchMode) {
                    // 搜索模式时不显示fake container
                    requireBinding.topContainer.isVisible = false
                    requireBinding.bottomContainer.isVisible = false
                    return
                }

                // The note section title row is found by its view tag 2 and is null while that row
                // is not attached; the update is posted so it runs on a later turn of the main
                // loop.
                val notesTitleView = recyclerView.findViewWithTag<View>(2)
                recyclerView.post {
                    updateFakeContainers(notesTitleView, recyclerView, layoutManager)
                }
            }
        })
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Any touch on the list drops focus and hides the keyboard; returning false lets
                // the touch still reach the items.
                searchEdit.clearFocus()
                hideKeyboardAndClearFocus()
                return false
            }
        })

        // 搜索栏
        val searchBarView = requireBinding.importSearch
        SkinManager.getInstance()
            .setBackground(searchBarView.clearView, R.drawable.import_search_bar_clear)
        SkinManager.getInstance().setBackground(
            searchBarView.searchEditLayout, R.drawable.import_search_bar_background
        )
        SkinManager.getInstance()
            .setBackground(searchBarView.searchLeftIcon, R.drawable.import_search_bar_left_icon)
        SkinManager.getInstance().setTextColor(
            searchBarView.searchEditor, R.color.import_list_searchbar_text_color
        )
        SkinManager.getInstance().setTextColorHint(
            searchBarView.searchEditor, R.color.import_list_searchbar_text_hint_color
        )
        searchEdit = searchBarView.searchEditor as EditText
        searchEdit.isFocusable = true
        searchEdit.isFocusableInTouchMode = true
        searchEdit.isCursorVisible = true
        // The textCursorDrawable setter is only available from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchEdit.textCursorDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.import_search_cursor_drawable)
        }
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit re-runs the search with the trimmed text and the highlight colour, then
            // recomputes inSearchMode; the folder title update is posted to run after this
            // callback.
            override fun afterTextChanged(s: Editable?) {
                // Filter items
                viewModel.search(
                    s.toString().trim(), ContextCompat.getColor(
                        requireContext(), R.color.font_search_match
                    )
                )

                inSearchMode = searchEdit.hasFocus() && !TextUtils.isEmpty(s.toString())
                searchBarView.post { updateFolderTitleVisibility() }
            }
        })

        // 底部导入按钮
        val button = requireBinding.importBtn
        // The button starts with a count of 0 and stays disabled until onItemCheck sees at least
        // one selected item.
        button.text = String.format(
            getString(R.string.rag_import_btn_text),
            0,
            100
        )
        button.isEnabled = false

        // Fake文件夹标题
        val titleText = String.format(getString(R.string.rag_import_select_text), 0)
        requireBinding.folderSelectText.text = titleText

        // Fake笔记标题
        requireBinding.topSelect.text = titleText
        requireBinding.bottomSelect.text = titleText

        // 文件夹标题，点击回到顶部
        requireBinding.folderTitleContainer.setOnClickListener { onFolderTitleClick(it) }
        // Fake笔记标题，点击滚动到笔记
        requireBinding.topContainer.setOnClickListener { onScrollToSelectedClick(it) }
        // Fake笔记标题，点击滚动到笔记
        requireBinding.bottomContainer.setOnClickListener { onScrollToNotesClick(it) }
        // 底部按钮
        requireBinding.importBtn.setOnClickListener { onConfirmClick(it) }

        // StateView
        val stateView = requireBinding.stateView
        SkinManager.getInstance().setBackground(stateView.root, R.color.commonres_error_bg_color)

        // Load items
        lifecycleScope.launch {
            viewModel.loadItems()
        }

        // Collection runs only while the fragment is at least started, and collectLatest drops the
        // handling of an older state as soon as a newer one arrives.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collectLatest { state ->
                when (state) {
                    is ImportListState.Standby -> {
                        stateView.showLoading()
                    }
                    is ImportListState.Success -> {
                        stateView.hideLoading()
                        importAdapter.submitList(state.items)
                        // The titles are rebuilt after each new list because hasFolder and hasNote
                        // depend on the list just submitted.
                        updateTitleTexts()
                    }
                    is ImportListState.EmptyState -> {
                        // SearchEmpty picks the search texts for both title and description; any
                        // other reason picks the empty-library texts.
                        val title = if (state.emptyState == EmptyReason.SearchEmpty) {
                            getString(R.string.rag_import_search_title)
                        } else {
                            getString(R.string.rag_import_empty_title)
                        }
                        val des = if (state.emptyState == EmptyReason.SearchEmpty) {
                            getString(R.string.rag_import_search_des)
                        } else {
                            getString(R.string.rag_import_empty_des)
                        }
                        stateView.showErr(1, 1, title, des, false)
                    }
                    is ImportListState.Idle -> {
                        // do nothing
                    }
                }
            }
        }
    }

    /**
     * A section with no rows shows its empty title instead of the "selected" count format.
     */
    private fun updateTitleTexts() {
        requireBinding.folderSelectText.text = if (importAdapter.hasFolder()) {
            String.format(getString(R.string.rag_import_select_text), selectedFolderCount)
        } else {
            getString(R.string.rag_empty_folder_title)
        }

        val noteTitle = if (importAdapter.hasNote()) {
            String.format(getString(R.string.rag_import_select_text), selectedNoteCount)
        } else {
            getString(R.string.rag_empty_note_title)
        }
        requireBinding.topSelect.text = noteTitle
        requireBinding.bottomSelect.text = noteTitle
    }

    /**
     * The folder title is shown only when the search text is empty and the view model reports
     * items; the list then returns to the top for the new filter.
     */
    private fun updateFolderTitleVisibility() {
        // 搜索时文件夹title不显示
        requireBinding.folderTitleContainer.isVisible = searchEdit.text.isEmpty() && !viewModel.hasNoItems()

        // 切换搜索条件后回到顶部
        requireBinding.recyclerView.scrollToPosition(0)
    }

    /**
     * With the note title row attached, it picks by its edges. For a list 1000 pixels tall, a row
     * at top -10 shows the top copy, a row spanning 980 to 1040 shows the bottom copy because 1040
     * >= 1000, and a row at 300 to 360 hides both. Without the row, the first visible holder
     * decides.
     */
    private fun updateFakeContainers(
        notesTitleView: View?, recyclerView: RecyclerView, layoutManager: LinearLayoutManager
    ) {
        if (notesTitleView != null) {
            val top = notesTitleView.top
            val bottom = notesTitleView.bottom
            when {
                // 笔记标题上滑到顶
                top <= 0 -> {
                    requireBinding.topContainer.isVisible = true
                    requireBinding.bottomContainer.isVisible = false
                }
                // 笔记标题位于列表底部之下
                bottom >= recyclerView.height -> {
                    requireBinding.topContainer.isVisible = false
                    requireBinding.bottomContainer.isVisible = true
                }
                // 笔记标题已于屏幕中, 隐藏浮动标题
                else -> {
                    requireBinding.topContainer.isVisible = false
                    requireBinding.bottomContainer.isVisible = false
                }
            }
        } else {
            // On an empty list the first visible position is not a real position and the holder is
            // null, which is why childCount is checked as well.
            val firstVisibleView = recyclerView.findViewHolderForAdapterPosition(
                layoutManager.findFirstVisibleItemPosition()
            )
            if (layoutManager.childCount == 0 || firstVisibleView is ImportListAdapter.FolderViewHolder) {
                // 笔记标题没有显示 && 第一个可见的是文件夹, 显示底部浮动标题
                requireBinding.topContainer.isVisible = false
                requireBinding.bottomContainer.isVisible = true
            } else {
                // 笔记标题没有显示 && 第一个可见的不是文件夹, 显示顶端浮动标题
                requireBinding.topContainer.isVisible = true
                requireBinding.bottomContainer.isVisible = false
            }
        }
    }

    /**
     * 滚动到第一条笔记 item
     */
    private fun onScrollToNotesClick(v: View) {
        // Offset 0 places the note title row at the very top, whereas onScrollToSelectedClick only
        // scrolls far enough to bring it into view.
        val layoutManager = requireBinding.recyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(findNotesStartPosition(), 0)
    }

    /**
     * 滚动到第一条笔记 item
     */
    private fun onScrollToSelectedClick(view: View) {
        val firstNotePosition = findNotesStartPosition()
        requireBinding.recyclerView.scrollToPosition(firstNotePosition)
    }

    /**
     * 文件夹标题，点击回到顶部
     */
    private fun onFolderTitleClick(v: View) {
        // Without folders there is nothing above the notes, so the click is ignored.
        if (!importAdapter.hasFolder()) return
        requireBinding.recyclerView.scrollToPosition(0)
    }

    /**
     * Type 1 rows adjust the folder count and type 3 rows the note count; any other type changes
     * only the selection map, the button and the adapter's count.
     */
    private fun onItemCheck(item: ImportItem, type: Int, isChecked: Boolean, adapterPosition: Int) {
        val isAdd = isChecked
        val delta = if (isAdd) 1 else -1

        // update selection titles (type 1 为文件夹, 3 为笔记)
        if (type == 1) {
            selectedFolderCount += delta
            requireBinding.folderSelectText.text =
                String.format(getString(R.string.rag_import_select_text), selectedFolderCount)
        } else if (type == 3) {
            selectedNoteCount += delta
            val text = String.format(getString(R.string.rag_import_select_text), selectedNoteCount)
            requireBinding.bottomSelect.text = text
            requireBinding.topSelect.text = text

            // update note section title（tag = 2）
            requireBinding.recyclerView.findViewWithTag<View>(2)?.let { view ->
                view.findViewById<TextView>(R.id.title_item_select)!!.text = text
            }
        }

        // The new key is the largest existing key plus one, or 0 in an empty map; with keys {0, 2}
        // the next item gets 3, so keys rise in check order. Unchecking removes every entry with
        // the same id and type.
        if (isAdd) selectedItems[(selectedItems.keys.maxOrNull() ?: -1) + 1] = item
        else selectedItems.values.removeAll { it.id == item.id && it.type == item.type }

        // Update button
        val activityBottomButton = requireBinding.importBtn
        val totalSelected = selectedNoteCount + selectedFolderCount
        activityBottomButton.text = String.format(
            getString(R.string.rag_import_btn_text),
            totalSelected,
            100
        )
        // Only a positive total enables the button; the second format argument stays 100.
        activityBottomButton.isEnabled = totalSelected > 0

        // The adapter receives the combined folder and note total.
        importAdapter.setSelectCount(selectedFolderCount + selectedNoteCount)
    }

    /**
     * 确认按钮回调
     */
    private fun onConfirmClick(v: View) {
        val importNotes = ArrayList<ImportNoteData>()
        // Sorting by key passes the notes on in the order they were checked.
        val selectedLists = selectedItems.toList().sortedBy { it.first }
        selectedLists.map { it.second }.forEach {
            importNotes.add(ImportNoteData(it.id, it.noteType, it.name))
        }
        // In add-file mode the list goes back under "req_add_file" and the dialog closes;
        // otherwise the list is passed as an array to the next destination and the dialog is left
        // to navigation.
        if (addFileMode) {
            setFragmentResult(
                "req_add_file", bundleOf(
                    "key_add_file_type" to 2,
                    "key_add_file_notes" to importNotes
                )
            )
            this.dismiss()
        } else {
            findNavController().navigate(
                ImportNotesDirections.createKbFromNotes(
                    importNotes.toTypedArray()
                )
            )
        }
    }

    /**
     * 关闭按钮，关闭 Fragment
     */
    private fun onCancelClick(v: View) {
        // Also used by the close button set up in onViewCreated.
        this.dismiss()
    }
}
