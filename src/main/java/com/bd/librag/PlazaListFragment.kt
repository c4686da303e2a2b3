/*
 * Shows a paged list of knowledge bases under a search bar and a horizontal tag strip, and turns
 * taps on list items into subscribe, unsubscribe and navigation actions. onCreateView builds the
 * binding and both adapters. onViewCreated wires the tag flows, fetches tags when the view model
 * has none, runs initializeUI, and then feeds paging results into plazaAdapter. Typing, the GO
 * action, the Enter key and tag taps all end in a SearchQuery.Search passed to
 * plazaViewModel.actionHandler. The adapter's load state in turn drives the state view, list
 * visibility and the pull-to-refresh indicator. The binding exists only between onCreateView and
 * onDestroyView, and searchEdit must be assigned in initializeUI before any search or focus code
 * runs.
 */
package com.bd.librag

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bd.ai.NavHandler
import com.bd.librag.widget.RefreshView
import com.bd.librag.widget.swiperefresh.RecyclerRefreshLayout
import com.draberen.libcommon.CommonDialog
import com.draberen.notes.skin.framework.SkinManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import smartisan.widget.SearchBar
import unnamed.AiEventReporter
import unnamed.CloudAccountManager
import unnamed.CustomToast
import unnamed.KeyboardUtils
import unnamed.KnbPlazaAdapter
import unnamed.MarginItemDecoration
import com.bd.librag.databinding.FragmentPlazaListBinding
import unnamed.OnTabChangeListener
import unnamed.SpacingItemDecoration
import unnamed.TagListAdapter
import unnamed.hideLoading
import unnamed.showErr
import unnamed.showLoading
import unnamed.withProgressDialog

/**
 * A [Fragment] that displays the knowledge plaza list.
 * This fragment implements [PositionListener] and registers itself with a parent [RAGHomeFragment].
 *
 * Key responsibilities include:
 * - Initializing and maintaining a view of the knowledge plaza list.
 * - Setting up listeners for data load states and retry operations.
 * - Handling interactions with knowledge base items: subscribe, unsubscribe, retry, and navigate.
 * - Managing the display of various states such as loading indicators or error messages.
 *
 * This fragment also handles the interactions with the [PlazaListViewModel] and [KbTagsViewModel]
 * for data flow and state management supporting responsive UI updates through paging and retries.
 */
@AndroidEntryPoint
class PlazaListFragment : Hilt_PlazaListFragment(), OnTabChangeListener {
    /**
     * Scoped to this fragment, so the selected tag, tag list and last query outlive view
     * recreation.
     */
    private val plazaViewModel by viewModels<PlazaListViewModel>()

    /**
     * Scoped to the activity, so every fragment of the same activity that asks for KbTagsViewModel
     * gets this same instance and its tagsFlow and refreshEvents.
     */
    private val ragMainViewModel by activityViewModels<KbTagsViewModel>()

    private var binding: FragmentPlazaListBinding? = null
    /**
     * Throws if read outside the view's lifetime; onLoadStateChanged uses binding?.let instead
     * because paging callbacks can arrive after onDestroyView.
     */
    private val requireBinding get() = binding!!

    /**
     * Recreated in every onCreateView; reading it before the first onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var plazaAdapter: KnbPlazaAdapter

    private lateinit var tagAdapter: TagListAdapter

    /**
     * Wires both lists, skins the search bar, binds search input and connects load-state,
     * pull-to-refresh and retry handling. Must run after onCreateView has created both adapters.
     */
    private fun initializeUI() {
        val plazaRecyclerView: RecyclerView = requireBinding.plazaRecyclerView
        plazaRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        plazaRecyclerView.itemAnimator = null
        // OnePixelAdapter always sits first, so plazaAdapter's positions are offset by its items
        // inside the RecyclerView, and the load-state footer follows the paged items.
        plazaRecyclerView.adapter = ConcatAdapter(
            OnePixelAdapter(),
            plazaAdapter.withLoadStateFooter(
                ReposLoadStateAdapter { plazaAdapter.refresh() }
            )
        )
        // All three values come from the same dimension, so top, left and right spacing are equal;
        // the first argument is passed as 0.
        val spaceTopPx: Int = plazaRecyclerView.resources.getDimensionPixelSize(R.dimen.rag_list_item_margin)
        val spaceLeftPx: Int = plazaRecyclerView.resources.getDimensionPixelSize(R.dimen.rag_list_item_margin)
        val spaceRightPx: Int = plazaRecyclerView.resources.getDimensionPixelSize(R.dimen.rag_list_item_margin)
        plazaRecyclerView.addItemDecoration(
            MarginItemDecoration(0, spaceTopPx, spaceLeftPx, spaceRightPx)
        )
        plazaRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a user drag drops focus and hides the keyboard; flings that continue after
                // release and programmatic scrolls do not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (searchEdit.hasFocus()) clearSearchFocus()
                }
            }
        })

        val tagRecyclerView: RecyclerView = requireBinding.tagRecycler
        tagRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        tagRecyclerView.itemAnimator = null
        tagRecyclerView.adapter = tagAdapter
        // Start and end read the same dimension, so the strip has equal outer padding on both
        // sides.
        val startPx: Int = tagRecyclerView.resources.getDimensionPixelSize(R.dimen.rag_plaza_tag_start_end_margin)
        val endPx: Int = tagRecyclerView.resources.getDimensionPixelSize(R.dimen.rag_plaza_tag_start_end_margin)
        val spaceBetweenPx: Int = tagRecyclerView.resources.getDimensionPixelSize(R.dimen.rag_plaza_tag_item_margin)
        tagRecyclerView.addItemDecoration(SpacingItemDecoration(startPx, endPx, spaceBetweenPx))

        val bar: SearchBar = requireBinding.plazaSearchBar
        val skin: SkinManager = SkinManager.getInstance()
        skin.setBackground(bar, R.color.rag_background)
        skin.setBackground(bar.clearView, R.drawable.search_bar_clear_btn)
        skin.setBackground(bar.searchLeftIcon, R.drawable.notes_base_search_bar_left_icon_selector)
        skin.setBackground(
            bar.searchEditLayout,
            R.drawable.notes_base_search_bar_edit_bg_selector
        )
        skin.setTextColor(bar.searchEditor, R.color.font_detail)
        skin.setTextColorHint(bar.searchEditor, R.color.font_time)
        // searchEdit is first assigned here; the scroll listener above only reads it later, once
        // the user drags.
        searchEdit = bar.searchEditor as EditText
        searchEdit.isFocusable = true
        searchEdit.isFocusableInTouchMode = true
        searchEdit.isCursorVisible = true
        // The cursor drawable goes through the skin manager only on API 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) SkinManager.getInstance().setResourceAttr(
            searchEdit, "textCursorDrawable", R.drawable.search_cursor_drawable
        )
        // Must follow the assignment of searchEdit, because binding the listeners also restores
        // the last query text.
        bindSearchListeners(plazaViewModel.actionHandler)

        val refreshLayout: RecyclerRefreshLayout = requireBinding.swipeRefreshLayout
        refreshLayout.setRefreshView(
            RefreshView(requireContext()),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        plazaAdapter.addLoadStateListener { loadState ->
            onLoadStateChanged(loadState)
        }
        // Pull-to-refresh and the footer retry at the end of the list both call refresh().
        requireBinding.swipeRefreshLayout.setOnRefreshListener { plazaAdapter.refresh() }
        // This retries the tag view model, not the paging adapter. The plaza list is retried only
        // in onTagsChanged, which runs when refreshEvents fires.
        val retryButton: View = requireBinding.stateView.retryButton
        retryButton.setOnClickListener { onRetryClick() }
    }

    /**
     * All three input paths call queryPlaza with the same callback, so typing, GO and Enter
     * produce the same SearchQuery for the same text.
     */
    private fun bindSearchListeners(onQueryChanged: (SearchQuery.Search) -> Unit) {
        searchEdit.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(onQueryChanged, v, actionId, event)
        }

        searchEdit.setOnKeyListener { v, keyCode, event ->
            handleKeyEvent(onQueryChanged, v, keyCode, event)
        }

        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs on every edit, including the restore at the end of this method. The tag strip
            // checks the raw text while queryPlaza checks the trimmed text. For example, "  "
            // hides the strip but still queries by the selected tag.
            override fun afterTextChanged(s: Editable?) {
                queryPlaza(onQueryChanged)
                requireBinding.tagRecycler.visibility = if (searchEdit.text.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        })
        // setText fires afterTextChanged, so each view creation sends one query built from the
        // restored text and selected tag.
        searchEdit.setText(plazaViewModel.getLastSearchQuery())
    }

    private fun handleEditorAction(
        onQueryChanged: (SearchQuery.Search) -> Unit,
        v: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // Typing has already queried, so GO sends the current query again. Other editor actions
        // return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            queryPlaza(onQueryChanged)
            return true
        }
        return false
    }

    private fun handleKeyEvent(
        onQueryChanged: (SearchQuery.Search) -> Unit,
        v: View,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // Only the down event is consumed, which keeps the EditText from handling Enter itself;
        // the matching up event returns false.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            queryPlaza(onQueryChanged)
            return true
        }
        return false
    }

    private lateinit var searchEdit: EditText

    /**
     * The default tag always comes first. A thrown error leaves only the default tag and shows a
     * toast. A failed Result just yields no server tags, with no toast. Each call starts a new
     * collector that lives until the view's lifecycle ends.
     */
    private fun loadDefaultTags() {
        val list = mutableListOf<String>()
        // catch handles only upstream exceptions and completes the flow, so no further tag updates
        // arrive from this collector after a failure.
        ragMainViewModel.tagsFlow.catch {
            val defaultList = listOf(getString(R.string.rag_plaza_tag_default))
            tagAdapter.submitList(defaultList)
            plazaViewModel.setTagList(defaultList)
            CustomToast.makeText(requireContext(), getString(R.string.rag_tag_request_failed), Toast.LENGTH_LONG)
                .show()
        }.onEach { result ->
            val serverTags = result.getOrNull() ?: emptyList()
            // For example, server tags ["A", "B"] give ["<default>", "A", "B"], so index 0 is
            // always the default tag.
            val defaultList = listOf(getString(R.string.rag_plaza_tag_default)) + serverTags
            list.clear()
            list.addAll(defaultList)
            // Both receivers get separate copies, so clearing and refilling the reused list on the
            // next emission cannot change what they already hold.
            tagAdapter.submitList(list.toList())
            plazaViewModel.setTagList(list.toList())
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onFavoriteClick(favoriteView: ImageView, item: KnbInfo, position: Int) {
        if (item.isSelf == 1) return // selfFlag 为 1 时忽略订阅操作
        // A status of 0 is reported as favorite; any other status is reported as unfavorite.
        val action = if (item.favoriteStatus == 0) {
            "favorite_button"
        } else {
            "unfavorite_button"
        }
        // Reported before the login check with a one-based position, so taps by logged-out users
        // are counted too.
        AiEventReporter.reportItemIndex(
            "rag_plaza_or_my_knb_page_click",
            action,
            "rag_plaza_page",
            position + 1
        )
        val userManager = CloudAccountManager.getInstance(requireContext())
        if (!userManager.isLogin2()) {
            NavHandler.openSyncActivity(requireActivity(), true)
            return
        }
        clearSearchFocus()
        // Unsubscribing needs confirmation in a dialog, while subscribing starts at once inside a
        // progress dialog that receives the failure message.
        if (item.favoriteStatus == 1) {
            showUnsubscribeDialog(item, position)
        } else {
            lifecycleScope.launch {
                this@PlazaListFragment.withProgressDialog(
                    getString(R.string.rag_kb_subscribe_failed), true
                ) {
                    val updatedItem = plazaViewModel.loadKnb(item)
                    // The icon follows the status of the item returned by loadKnb, not an assumed
                    // new state.
                    val subscribeIcon = plazaAdapter.getSubscribeIcon(updatedItem.favoriteStatus)
                    favoriteView.setImageResource(subscribeIcon)
                    CustomToast.makeText(
                        requireContext(),
                        getString(R.string.rag_kb_subscribe_success),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun onIconClick(item: KnbInfo, position: Int) {
        AiEventReporter.reportItemIndex(
            "rag_plaza_or_my_knb_page_click",
            "icon_button",
            "rag_plaza_page",
            position + 1
        )
        AiEventReporter.reportPageShow("rag_plaza_page,icon_button", "knb_home_page", null)
        // Unlike an item click, an icon tap does not clear search focus before navigating.
        val action = KbControllerActions.kbController(item)
        findNavController().navigate(action)
    }

    private fun onPlazaItemClick(item: KnbInfo, position: Int) {
        clearSearchFocus()
        AiEventReporter.reportItemIndex(
            "rag_plaza_or_my_knb_page_click",
            "start_conversation_button",
            "rag_plaza_page",
            position + 1
        )
        AiEventReporter.reportPageShow("rag_plaza_page,start_conversation_button", "chat_page", null)
        // Both destinations receive knbId; isSpecial only decides whether it is passed as an id or
        // as a kb key.
        val action = if (item.isSpecial()) {
            KbInfoActions.kbById(item.knbId)
        } else {
            KbInfoActions.withKbKey(argKbKey = item.knbId)
        }
        findNavController().navigate(action)
    }

    /**
     * The default tag maps to an empty tag filter. The index is stored in the view model, so the
     * combine in onViewCreated restores the highlight after view recreation. Any search text is
     * ignored for this query.
     */
    private fun onPlazaTagClick(tag: String, position: Int) {
        clearSearchFocus()
        requireBinding.tagRecycler.layoutManager?.scrollToPosition(position)
        plazaViewModel.setSelectedIndex(position)
        plazaViewModel.actionHandler.invoke(
            SearchQuery.Search(
                tag = if (tag == getString(R.string.rag_plaza_tag_default)) {
                    ""
                } else {
                    tag
                }
            )
        )
    }

    private fun onRetryClick() {
        ragMainViewModel.refresh()
    }

    /**
     * Non-empty trimmed text searches by query alone and ignores the tag; empty text filters by
     * the selected tag instead. For example, " cat " sends query "cat", while "" with the default
     * tag selected sends tag "".
     */
    private fun queryPlaza(onQueryChanged: (SearchQuery.Search) -> Unit) {
        val trimmed = searchEdit.text.trim()
        if (searchEdit.text.trim().isEmpty()) {
            val tag = if (plazaViewModel.getSelectedTag() == getString(R.string.rag_plaza_tag_default)) {
                ""
            } else {
                plazaViewModel.getSelectedTag()
            }
            onQueryChanged.invoke(SearchQuery.Search(tag = tag))
        } else {
            onQueryChanged.invoke(SearchQuery.Search(query = trimmed.toString()))
        }
    }

    private fun onTagsChanged() {
        // itemCount counts only paged items, not the one-pixel header or the load-state footer.
        if (plazaAdapter.itemCount <= 0) {
            // 列表为空时，尝试重新加载知识库广场
            plazaAdapter.retry()
        }

        // 只有默认tag时，重新请求后台的tag数据
        val tagList = plazaViewModel.tagListStateFlow.value
        if (tagList.size == 1 && tagList[0] == getString(R.string.rag_plaza_tag_default)) {
            loadDefaultTags()
        }
    }

    /**
     * Confirming goes to onUnsubscribeConfirmed; cancel only closes the dialog.
     */
    private fun showUnsubscribeDialog(item: KnbInfo, position: Int) {
        CommonDialog.Builder(requireContext())
            .setTitle(R.string.rag_knb_op_unsubscribe_title)
            .setMessage(R.string.rag_knb_op_unsubscribe_desc)
            .setPositiveButton(R.string.rag_knb_op_confirm) { dialog, which ->
                onUnsubscribeConfirmed(item)
            }
            .setNegativeButton(R.string.rag_knb_op_cancel) { dialog, which ->
                dialog.cancel()
            }
            .create().show()
    }

    private fun onUnsubscribeConfirmed(item: KnbInfo) {
        lifecycleScope.launch {
            this@PlazaListFragment.withProgressDialog(
                getString(R.string.rag_kb_unsubscribe_failed), true
            ) {
                // Unlike subscribing, no icon is changed here; the row reflects the new state only
                // through whatever refreshKnb updates.
                plazaViewModel.refreshKnb(item)
            }
        }
    }

    /**
     * Only the mediator's refresh state is used, so when loadState.mediator is null this method
     * changes nothing. The search bar stays visible in every state.
     */
    private fun onLoadStateChanged(loadState: CombinedLoadStates) {
        val hasItems = plazaAdapter.itemCount > 0
        val isInputEmpty = searchEdit.text.isEmpty()
        loadState.mediator?.let { mediatorState ->
            binding?.let { binding ->
                val refreshState = mediatorState.refresh
                val stateView = binding.stateView
                val recyclerView = binding.plazaRecyclerView
                val searchView = binding.plazaSearchBar
                val refreshLayout = binding.swipeRefreshLayout
                when (refreshState) {
                    is LoadState.NotLoading -> {
                        // The indicator is dismissed only when the local source is also not
                        // loading, so it stays up until both mediator and source finish.
                        if (loadState.source.refresh !is LoadState.Loading) {
                            refreshLayout.isRefreshing = false
                            // If there was no refresh error and no refresh loading, it's OK to dismiss
                        }
                        recyclerView.visibility = if (hasItems) View.VISIBLE else View.GONE
                        searchView.visibility = View.VISIBLE
                        if (hasItems) {
                            stateView.hideLoading()
                        } else {
                            // State 1 with no button marks an empty result, such as a search with
                            // no matches.
                            stateView.showErr(
                                state = 1,
                                title = getString(R.string.sv_txt_empty_title),
                                desc = getString(R.string.sv_txt_empty_desc),
                                showButton = false
                            )
                        }
                    }
                    is LoadState.Loading -> {
                        recyclerView.visibility = if (hasItems) View.VISIBLE else View.GONE
                        searchView.visibility = View.VISIBLE
                        if (!refreshLayout.isRefreshing) {
                            // Only show the loading page while the refresh indicator isn't showing.
                            stateView.showLoading()
                        }
                    }
                    is LoadState.Error -> {
                        // An error hides the list even when it already has items, and shows state
                        // 0 with the network error text.
                        refreshLayout.isRefreshing = false
                        recyclerView.visibility = View.GONE
                        searchView.visibility = View.VISIBLE
                        stateView.showErr(
                            state = 0,
                            title = getString(R.string.sv_txt_network_err),
                            desc = getString(R.string.sv_txt_network_err_desc)
                        )
                    }
                }
            }
        }
    }

    private fun clearSearchFocus() {
        searchEdit.clearFocus()
        // Focus is cleared before hiding the keyboard.
        KeyboardUtils.hideKeyboard(searchEdit)
    }

    /**
     * Called by the parent RAGHomeFragment through setListener when the tab changes, so switching
     * tabs drops search focus and the keyboard.
     */
    override fun onSelected(position: Int) {
        clearSearchFocus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPlazaListBinding.inflate(inflater, container, false)

        // Adapters are built here because they need a context and lambdas that call back into this
        // fragment.
        plazaAdapter = KnbPlazaAdapter(
            requireContext(),
            iconClickListener = { k, i -> onIconClick(k, i) },
            itemClickListener = { k, i -> onPlazaItemClick(k, i) },
            favoriteClickListener = { v, k, i -> onFavoriteClick(v, k, i) }
        )

        tagAdapter = TagListAdapter(requireContext(), itemClick = { t, i -> onPlazaTagClick(t, i) })

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is dropped; the adapters stay until the next onCreateView replaces
        // them.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? RAGHomeFragment)?.setListener(this)
        // Either flow emitting resubmits the list. The selection is set before submitting, so new
        // rows bind with the current highlight.
        plazaViewModel.tagListStateFlow.combine(plazaViewModel.selectedIndexState) { tags, selectedIndex ->
            tagAdapter.setSelectedPosition(selectedIndex)
            tagAdapter.submitList(tags)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Fetches tags only on the first view creation or when none were stored; later views reuse
        // the view model's list.
        if (plazaViewModel.tagListStateFlow.value.isEmpty()) {
            loadDefaultTags()
        }
        // Runs after the tag setup but before paging collection, so the load-state listener and
        // searchEdit exist when the first PagingData arrives.
        initializeUI()
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest cancels an unfinished submitData when a newer PagingData arrives.
            plazaViewModel.results.collectLatest { plazaAdapter.submitData(it) }
        }
        lifecycleScope.launch {
            // onUserChanged is collected only while resumed and stops on pause; a user change
            // reloads the list.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // 不在 Resume状态就不会收集数据了
                plazaViewModel.onUserChanged {
                    plazaAdapter.refresh()
                }
            }
        }

        // Observed with the view's lifecycle, so onTagsChanged never runs while binding is null.
        ragMainViewModel.refreshEvents.observe(viewLifecycleOwner) { onTagsChanged() }
    }
}
