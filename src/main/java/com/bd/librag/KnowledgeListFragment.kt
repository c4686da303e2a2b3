/*
 * Shows the signed-in user's knowledge bases as a paged list, and routes taps to creating,
 * configuring or chatting with a knowledge base. PagingData from the fragment-scoped view model is
 * collected into a KnowledgeAdapter only while the view is resumed and the account is logged in.
 * The adapter's load states then decide whether the list, a loading indicator, an empty message or
 * a network error is visible. Reloads come from pull-to-refresh, from a user change detected on
 * resume and from refresh events on the activity-scoped view model.
 */
package com.bd.librag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.bd.ai.NavHandler
import com.bd.librag.databinding.FragmentKnowledgeListBinding
import com.bd.librag.widget.RefreshView
import com.draberen.notes.kmp.rag.KnbModeViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AiEventReporter
import unnamed.ApiException
import unnamed.CloudAccountManager
import unnamed.PrefsHolder
import unnamed.CustomToast
import unnamed.hideLoading
import unnamed.showErr
import unnamed.showLoading

@AndroidEntryPoint
class KnowledgeListFragment : Hilt_KnowledgeListFragment() {
    private var binding: FragmentKnowledgeListBinding? = null
    /**
     * Throws once the view is destroyed (binding is null), so only use it between onCreateView and
     * onDestroyView.
     */
    private val requireBinding get() = binding!!
    private val knowledgeListViewModel: KnowledgeListViewModel by viewModels()
    /**
     * Activity-scoped, so its state and refreshEvents are shared with other fragments of the same
     * activity that ask for it.
     */
    private val ragMainViewModel: KbTagsViewModel by activityViewModels()

    @Inject
    lateinit var prefsHolder: PrefsHolder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container; the fragment framework attaches the returned root
        // itself.
        binding = FragmentKnowledgeListBinding.inflate(layoutInflater)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it is not held after the view is gone; callbacks that fire later
        // must not reach requireBinding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is built for each view; both callbacks pass the adapter position on for
        // event reporting.
        val adapter = KnowledgeAdapter(
            context = requireContext(),
            itemClick = { knb, position ->
                onKnowledgeItemClick(knb,position)
            },
            detailClick = { knb, from, position ->
                onKnDetailClick(knb, from, position)
            }
        )
        requireBinding.createKb.setOnClickListener {
            // Logged-out users get the VIP dialog instead of the import dialog, and no click event
            // is reported for them.
            if (!CloudAccountManager.getInstance(requireContext()).isLogin2()) {
                NavHandler.showBuyVipDialog(requireActivity(), "my_knb_page", true)
                return@setOnClickListener
            }
            AiEventReporter.reportEvent("rag_plaza_or_my_knb_page_click","create_button","my_knb_page", null, null)
            val action = KnowledgeListDirections.actionImportDialog(false)
            findNavController().navigate(action)
        }
        with(requireBinding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            // Turns off item animations for this list.
            itemAnimator = null
            val onePixelAdapter = OnePixelAdapter()
            val footerAdapter = adapter.withLoadStateFooter(
                ReposLoadStateAdapter {
                    adapter.retry()
                }
            )
            // OnePixelAdapter comes before the paged items; the load-state footer after the items
            // offers a retry that reruns the failed page load.
            this.adapter = ConcatAdapter(onePixelAdapter, footerAdapter)
            addItemDecoration(
                ListItemDecoration(
                    0,
                    resources.getDimensionPixelSize(R.dimen.rag_list_item_margin),
                    resources.getDimensionPixelSize(R.dimen.rag_list_item_margin),
                    resources.getDimensionPixelSize(R.dimen.rag_list_item_margin)
                )
            )
        }
        // Shows the empty message at once for logged-out users, since their list is never given
        // real data (see the RESUMED collector below).
        if (!CloudAccountManager.getInstance(requireContext()).isLogin2()) {
            requireBinding.stateView.showErr(
                1,
                title = getString(R.string.sv_txt_empty_knowledge_title),
                desc = getString(R.string.sv_txt_empty_knowledge_desc),
                showButton = false,
            )
        }
        with(requireBinding.swipeRefreshLayout) {
            setRefreshView(
                RefreshView(requireContext()),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
        // isEmpty is true when the adapter holds items: 3 items gives true (list shown, state view
        // hidden), 0 gives false (list hidden, empty message shown).
        adapter.addLoadStateListener { loadState ->
            val isEmpty = adapter.itemCount > 0
            // Only mediator-backed load states change the UI; states without a mediator, such as
            // those from PagingData.empty(), are ignored.
            val combinedState = loadState.mediator ?: return@addLoadStateListener
            when (combinedState.refresh) {
                is LoadState.NotLoading -> {
                    // The remote refresh can finish before the local source does, so the spinner
                    // stays up until the source refresh is no longer Loading.
                    if (loadState.source.refresh !is LoadState.Loading) {
                        requireBinding.swipeRefreshLayout.isRefreshing = false
                    }
                    requireBinding.recyclerView.isVisible = isEmpty
                    if (isEmpty) {
                        requireBinding.stateView.hideLoading()
                    } else {
                        requireBinding.stateView.showErr(
                            1,
                            title = getString(R.string.sv_txt_empty_knowledge_title),
                            desc = getString(R.string.sv_txt_empty_knowledge_desc),
                            showButton = false,
                        )
                    }
                }
                is LoadState.Loading -> {
                    requireBinding.recyclerView.isVisible = isEmpty
                    // The full-page loader appears only when there are no items and no
                    // pull-to-refresh spinner is already showing, so two indicators never show
                    // together.
                    if (!isEmpty && !requireBinding.swipeRefreshLayout.isRefreshing) {
                        requireBinding.stateView.showLoading()
                    }
                }
                is LoadState.Error -> {
                    requireBinding.swipeRefreshLayout.isRefreshing = false
                    requireBinding.recyclerView.isVisible = false
                    with(loadState.refresh as LoadState.Error) {
                        // ApiException code 10005 is shown as the empty-knowledge message; any
                        // other refresh error shows the network error.
                        if (error is ApiException && (error as ApiException).code == 10005) {
                            requireBinding.stateView.showErr(
                                1,
                                title = getString(R.string.sv_txt_empty_knowledge_title),
                                desc = getString(R.string.sv_txt_empty_knowledge_desc),
                                showButton = false,
                            )
                        } else {
                            requireBinding.stateView.showErr(
                                title = getString(R.string.sv_txt_network_err),
                                desc = getString(R.string.sv_txt_network_err_desc),
                            )
                        }
                    }
                }
            }
        }
        with(requireBinding.stateView) {
            // Retry asks the shared view model to refresh; the list itself only reloads when
            // refreshEvents reaches the observer at the end of this method.
            retryButton.setOnClickListener {
                ragMainViewModel.refresh()
            }
        }
        requireBinding.swipeRefreshLayout.setOnRefreshListener {
            adapter.refresh()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled on pause and restarted on resume, so login is checked again
            // each time the fragment resumes.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (CloudAccountManager.getInstance(requireContext()).isLogin2()) {
                    requireBinding.recyclerView.isVisible = true
                    // collectLatest suspends for as long as the fragment stays resumed, and each
                    // new PagingData replaces the previous one.
                    knowledgeListViewModel.knbInfoState.collectLatest {
                        adapter.submitData(it)
                    }
                } else {
                    requireBinding.recyclerView.isVisible = false
                    // Logged-out users get an empty PagingData, which clears any items left from
                    // an earlier session.
                    adapter.submitData(PagingData.empty())
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Runs on each resume; the callback reloads the adapter when the view model
                // reports a different user.
                knowledgeListViewModel.refreshIfUserChanged {
                    adapter.refresh()
                }
            }
        }
        ragMainViewModel.refreshEvents.observe(viewLifecycleOwner) {
            // A refresh event reloads only an empty list, so a list that already has items is not
            // reset.
            if (adapter.itemCount <= 0) {
                adapter.refresh()
            }
        }
    }

    private fun onKnDetailClick(info: KnbInfo, from: Int, position: Int) {
        // Restricted items show a toast and stop here, with no event reported and no navigation.
        if (info.isOtherRestricted()) {
            CustomToast.makeText(
                requireContext(),
                getString(R.string.rag_knb_unavailable_text),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // from == 1 marks the icon button and any other value marks the settings button; the index
        // is 1-based, so position 0 is reported as 1.
        AiEventReporter.reportItemIndex("rag_plaza_or_my_knb_page_click",
                                        if (from == 1) "icon_button" else "knowledge_setting_button",
                                        "my_knb_page",position + 1)
        AiEventReporter.reportPageShow((if (from == 1) "my_knb_page,icon_button" else "my_knb_page,knowledge_setting_button"),"knb_home_page", null)
        findNavController().navigate(
            KnowledgeListDirections.actionKbController(argKb = info)
        )
    }

    private fun onKnowledgeItemClick(info: KnbInfo, position: Int) {
        AiEventReporter.reportItemIndex("rag_plaza_or_my_knb_page_click","start_conversation_button","my_knb_page",position + 1)
        AiEventReporter.reportPageShow("my_knb_page,start_conversation_button","chat_page", null)
        // The mode flag stored for this knbId chooses between the quiz screen and the record
        // screen; both get the same kbId.
        val action = if (KnbModeViewModel.isModeEnabled(info.knbId)) {
            RagQuizNavDirections.actionShowRagQuiz(kbId = info.knbId)

        } else {
            RagQuizNavDirections.actionShowRagRecord(kbId = info.knbId)
        }
        findNavController().navigate(action)
    }
}
