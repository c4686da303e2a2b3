/*
 * Lets the user pick knowledge bases as shortcuts and save them. A single mutable list,
 * knbSelectList, is filled from the view model's loadKnbs, shown by the top grid and changed by
 * taps. Tapping a shortcut removes it, and tapping an item in the paged lower grid appends it
 * unless its knbId is already there. Both adapters are rebound after every change. Paged data is
 * collected only while the screen is resumed and the user is logged in, load states drive
 * stateView, and OK hands the list to saveShortcuts.
 */
package com.bd.librag.shortcut

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.bd.librag.KnbInfo
import com.bd.librag.R
import com.draberen.notes.skin.framework.SkinInflaterFactory
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ApiException
import unnamed.CloudAccountManager
import unnamed.CustomToast
import com.bd.librag.ReposLoadStateAdapter
import com.bd.librag.databinding.ActivityEditShortcutsBinding
import unnamed.hideLoading
import unnamed.showErr
import unnamed.showLoading
import unnamed.showToast
import unnamed.withProgressDialog

@AndroidEntryPoint
class EditShortcutsActivity : Hilt_EditShortcutsActivity() {

    private lateinit var binding: ActivityEditShortcutsBinding
    private val viewModel: EditShortcutsViewModel by viewModels()

    private lateinit var shortcutAdapter: RagShortcutAdapter
    private lateinit var knbGridAdapter: KnbGridAdapter

    /**
     * Refills the given list in place, because this same instance was passed to both adapters and
     * is read by the OK handler. On failure the stack trace is printed and the list keeps its old
     * contents.
     */
    private fun reloadSelectedKnbs(selectList: ArrayList<KnbInfo>) {
        lifecycleScope.launch {
            runCatching { viewModel.loadKnbs() }
                .onSuccess {
                    selectList.clear()
                    selectList.addAll(it)
                    refreshAdapters()
                }
                .onFailure { it.printStackTrace() }
        }
    }

    /**
     * Both adapters read the shared list, so both are fully rebound after any change to it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshAdapters() {
        shortcutAdapter.notifyDataSetChanged()
        knbGridAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate and before the binding is inflated, so views created
        // afterwards go through this factory.
        SkinInflaterFactory.installActivityFactory(this)
        super.onCreate(savedInstanceState)
        binding = ActivityEditShortcutsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.close.setOnClickListener { onBackPressed() }

        // Insertion order here is the order the shortcuts appear in, and the order sent to
        // saveShortcuts.
        val knbSelectList: ArrayList<KnbInfo> = ArrayList()
        // load adapter
        shortcutAdapter = RagShortcutAdapter(this) { info, _ ->
            knbSelectList.remove(info)
            refreshAdapters()
        }
        binding.shortcutList.layoutManager = GridLayoutManager(this, 4)
        // Follows the shortcut items inside the ConcatAdapter. Its click handler only shows the
        // cannot-remove toast and never changes the list.
        val footerAdapter = RagAdapter(this) {
            CustomToast.makeText(this, getString(R.string.rag_knb_edit_shortcuts_cannot_remove), Toast.LENGTH_SHORT).show()
        }
        binding.shortcutList.adapter = ConcatAdapter(shortcutAdapter, footerAdapter)
        // No animations run when the lists are rebound with notifyDataSetChanged.
        binding.shortcutList.itemAnimator = null

        shortcutAdapter.submitList(knbSelectList)

        // The size check runs before the duplicate check, so with eleven selected even an
        // already-selected item shows the max toast. For example, with ten selected a new knbId
        // makes eleven, and every later tap is refused.
        knbGridAdapter = KnbGridAdapter(this, knbSelectList) { knbItem, _ ->
            if (knbSelectList.size >= 11) {
                CustomToast.makeText(this, getString(R.string.rag_knb_edit_shortcuts_max_num), Toast.LENGTH_SHORT).show()
            } else {
                if (knbSelectList.none { it.knbId == knbItem.knbId }) {
                    knbSelectList.add(knbItem)
                    refreshAdapters()
                }
            }
        }

        val footerAdapter2 = knbGridAdapter.withLoadStateFooter(
            ReposLoadStateAdapter { knbGridAdapter.refresh() }
        )
        val layoutManager2 = GridLayoutManager(this, 4).apply {
            // the load state footer (view type 1) spans the whole row
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (footerAdapter2.getItemViewType(position) == 1) 4 else 1
                }
            })
        }
        binding.knbList.layoutManager = layoutManager2
        binding.knbList.itemAnimator = null
        binding.knbList.adapter = footerAdapter2

        // When the user is logged out, the empty-knowledge state is shown at once, before any
        // loading starts.
        val cloudLogin = CloudAccountManager.getInstance(this).isLogin2()
        if (!cloudLogin) {
            binding.stateView.showErr(
                1,
                1,
                getString(R.string.sv_txt_empty_knowledge_title),
                getString(R.string.sv_txt_empty_knowledge_desc2),
                false
            )
        }

        reloadSelectedKnbs(knbSelectList)
        knbGridAdapter.addLoadStateListener { loadState ->
            val hasData = knbGridAdapter.itemCount > 0
            // Branches on the mediator's refresh state, and the !! throws if there is no mediator
            // state. The Error branch reads its error from the combined refresh state instead.
            when (loadState.mediator!!.refresh) {
                is LoadState.Loading -> {
                    binding.knbList.isVisible = hasData
                    if (!hasData) {
                        binding.stateView.showLoading()
                    }
                }

                is LoadState.Error -> {
                    binding.knbList.isGone = true
                    val failed = (loadState.refresh as LoadState.Error).error
                    // An ApiException with code 10005 shows the empty-knowledge message. Every
                    // other error shows the network-error message.
                    if (failed is ApiException && failed.code == 10005) {
                        binding.stateView.showErr(
                            1,
                            0,
                            getString(R.string.sv_txt_empty_knowledge_title),
                            getString(R.string.sv_txt_empty_knowledge_desc2),
                            false
                        )
                    } else {
                        binding.stateView.showErr(
                            0,
                            0,
                            getString(R.string.sv_txt_network_err),
                            getString(R.string.sv_txt_network_err_desc),
                            false
                        )
                    }
                }

                is LoadState.NotLoading -> {
                    binding.knbList.isVisible = hasData
                    if (hasData) {
                        // 成功加载数据
                        binding.stateView.hideLoading()
                    } else {
                        // 空数据
                        binding.stateView.showErr(
                            1,
                            0,
                            getString(R.string.sv_txt_empty_knowledge_title),
                            getString(R.string.sv_txt_empty_knowledge_desc2),
                            false
                        )
                    }
                }
            }
        }

        // Retry refetches the saved selections and asks paging to retry the failed load. The two
        // steps run independently.
        binding.stateView.retryButton.setOnClickListener {
            // 重新加载之前选择的KNB列表
            reloadSelectedKnbs(knbSelectList)
            knbGridAdapter.retry()
        }

        lifecycleScope.launch {
            // 使用当前活动的生命周期
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (CloudAccountManager.getInstance(this@EditShortcutsActivity).isLogin2()) {
                    binding.knbList.isVisible = true
                    viewModel.pagingData.collectLatest {
                        knbGridAdapter.submitData(it)
                    }
                } else {
                    binding.knbList.isGone = true
                    knbGridAdapter.submitData(PagingData.empty())
                }
            }
        }

        binding.ok.setOnClickListener {
            lifecycleScope.launch {
                // The progress dialog wraps the whole save. On success the activity finishes with
                // RESULT_OK. On failure it stays open with RESULT_CANCELED set, so the user can
                // edit and try again.
                this@EditShortcutsActivity.withProgressDialog(null, getString(R.string.rag_shortcut_uploading)) {
                    if (viewModel.saveShortcuts(knbSelectList)) {
                        applicationContext.showToast(R.string.rag_create_shortcut_save_success)
                        setResult(Activity.RESULT_OK)
                        this@EditShortcutsActivity.finish()
                    } else {
                        this@EditShortcutsActivity.showToast(R.string.rag_create_shortcut_save_failed)
                        setResult(Activity.RESULT_CANCELED)
                    }
                }
            }
        }

        // The window background follows dark mode, while the status bar is always given the
        // rag_background resource.
        if (NotesUtil.isDarkMode()) {
            window.setBackgroundDrawableResource(R.color.rag_background_dark)
        } else {
            window.setBackgroundDrawableResource(R.color.rag_background)
        }
        SkinManager.getInstance().setStatusBarColor(window, R.color.rag_background)
    }
}
