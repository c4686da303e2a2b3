/*
 * Shows a page of references: a header built from navArgs.argRecordAnwser, followed by the
 * reference items that the view model loads, both inside one RecyclerView. The title bar's close
 * and back buttons each report a click event first. Close then finishes the activity, and back
 * hands the press to the activity. The binding only exists between onCreateView and onDestroyView.
 * Collection of the references is tied to the view's lifecycle.
 */
package com.bd.librag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AiEventReporter
import com.bd.librag.databinding.FragmentRagRefBinding
import unnamed.SpaceItemDecoration

@AndroidEntryPoint
class RAGRefFragment : Hilt_RAGRefFragment() {

    private val viewModel: RAGRefViewModel by viewModels()
    private val navArgs: RAGRefFragmentArgs by navArgs()

    private var _binding: FragmentRagRefBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding: FragmentRagRefBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRagRefBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released while the fragment
        // instance itself stays alive on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 默认禁用更多按钮
        binding.titleBar.menu.more.isEnabled = false

        // 关闭按钮
        binding.titleBar.menu.close.setOnClickListener {
            onClickClose(it)
        }

        // 返回按钮
        binding.titleBar.back.setOnClickListener {
            onBackClicked(it)
        }

        // 标题
        binding.titleBar.title.text = getString(R.string.rag_rep_ref)

        // RecyclerView
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = linearLayoutManager
        // With no item animator, changes to the list appear without change animations.
        binding.recyclerView.itemAnimator = null

        // 头部
        val headerAdapter = RAGRefTitleAdapter(navArgs.argRecordAnwser)
        val refAdapter = RagRefAdapter()
        // The header adapter's items come first and the references after them, in one continuous
        // list.
        val concatAdapter = ConcatAdapter(headerAdapter, refAdapter)
        binding.recyclerView.adapter = concatAdapter

        // 分割线
        val itemDecoration = SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.commonres_dp_12), RecyclerView.VERTICAL)
        binding.recyclerView.addItemDecoration(itemDecoration)

        // 数据获取
        viewLifecycleOwner.lifecycleScope.launch {
            // This runs in the view lifecycle scope, so it is cancelled in onDestroyView. Because
            // records replays its last value, a recreated view gets the list again without a new
            // query.
            viewModel.records.collectLatest { items -> refAdapter.submitList(items) }
        }

    }

    /**
     * 关闭按钮点击
     */
    private fun onClickClose(view: View) {
        AiEventReporter.reportEvent(
            "all_titlebar_button_click",
            "titlebar_close_rag_button",
            "rag_chat_reference_page",
            null,
            null
        )
        // Closes the whole hosting activity instead of only leaving this page.
        requireActivity().finish()
    }

    /**
     * 返回按钮点击
     */
    private fun onBackClicked(view: View) {
        AiEventReporter.reportEvent(
            "all_titlebar_button_click",
            "titlebar_back_button",
            "rag_chat_reference_page",
            null,
            null
        )
        // Passes the press to the activity's own back handling rather than finishing directly.
        requireActivity().onBackPressed()
    }

}
