/*
 * Shows a full-height bottom sheet that lists knowledge bases page by page, and lets the user pick
 * one or create a new one to import the note named in the launching intent. Picking or creating
 * starts RAGMainActivity through a result launcher, passing a bundle under "import_note_data".
 * When that screen returns, an OK result is passed back to this activity's caller and the sheet is
 * dismissed. Dismissing the sheet finishes the activity. While the list loads, paging load states
 * switch a shared state view between loading, error, empty and hidden, and rebind its single
 * button to match.
 */
package com.bd.librag

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.bd.ai.NavHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.draberen.notes.skin.framework.SkinInflaterFactory
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import com.bd.librag.databinding.ImportKnbDialogBinding
import com.bd.librag.databinding.StateViewBinding
import unnamed.ApiException
import unnamed.ScaledContextFactory
import unnamed.CustomToast
import unnamed.KnbAdapter
import unnamed.hideLoading
import unnamed.showErr
import unnamed.showLoading
import unnamed.CloudAccountManager

@AndroidEntryPoint
class ImportKnbActivity : Hilt_ImportKnbActivity() {
    companion object

    private lateinit var binding: ImportKnbDialogBinding
    private val viewModel: ImportKnbViewModel by viewModels()
    /**
     * Owns the visible UI; its dismiss listener ties the activity's lifetime to the sheet.
     */
    private lateinit var dialog: BottomSheetDialog
    /**
     * Assigned at the end of onCreate but read only from click handlers, which cannot run before
     * onCreate returns.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun finish() {
        super.finish()
        // Called after super.finish() so the closing animation replaces the default transition.
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SkinInflaterFactory.installActivityFactory(this)
        super.onCreate(savedInstanceState)

        val uiContext = lazy { ScaledContextFactory.createScaledContext(this) }

        val noteId = intent.getLongExtra("import_id", 0L)
        val noteTitle = intent.getStringExtra("import_title").toString()

        // Inflating through a clone bound to the scaled context makes every view in the sheet
        // resolve its resources from that context.
        binding = ImportKnbDialogBinding.inflate(layoutInflater.cloneInContext(uiContext.value))
        showImportDialog()
        setupList(noteId, noteTitle)

        // Registration has to happen during onCreate, before the activity is started, as the
        // Activity Result API requires.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    setResult(RESULT_OK, it.data)
                }
                // Dismissing on every result, OK or not, also finishes this activity through the
                // dismiss listener.
                dialog.dismiss()
            }
    }

    private fun showImportDialog() {
        val style = if (NotesUtil.isDarkMode()) {
            R.style.KBControllerStyle_dark
        } else {
            R.style.KBControllerStyle
        }
        dialog = BottomSheetDialog(this, style)
        dialog.setContentView(binding.root)
        dialog.window?.let {
            it.setDimAmount(0.7f)
            val sheet =
                it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            val params = sheet.layoutParams
            // MATCH_PARENT height together with the expanded, non-collapsible, non-draggable
            // behavior keeps the sheet covering the screen, so the user cannot drag it down.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            sheet.layoutParams = params
            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isHideable = false
                isDraggable = false
            }
        }
        binding.closeButton.setOnClickListener {
            dialog.dismiss()
        }
        // Every dismissal path, whether the close button or the result callback, ends the
        // activity.
        dialog.setOnDismissListener {
            finish()
        }
        dialog.show()
    }

    private fun setupList(noteId: Long, noteTitle: String) {
        binding.importKnbContainer.setOnClickListener {
            createNote(noteId, noteTitle)
        }

        val adapter = KnbAdapter(
            this@ImportKnbActivity,
            noteId,
            noteTitle
        ) { apkId, apkTitle, knb, source ->
            if (knb.isOtherRestricted()) {
                val message = getString(
                    R.string.rag_knb_unavailable_text
                )
                CustomToast.makeText(
                    this@ImportKnbActivity,
                    message, Toast.LENGTH_LONG
                ).show()
            } else {
                val intent = Intent(this@ImportKnbActivity, RAGMainActivity::class.java)
                val data = Bundle().apply {
                    putString("import_note_from", "import_note_import")
                    // The picked knowledge base is passed along with the note data, which the
                    // create path leaves out.
                    putParcelable("import_note", ImportNoteData(apkId, 3, apkTitle))
                    putParcelable("import_note_knb", knb)
                }
                intent.putExtra("import_note_data", data)
                resultLauncher.launch(intent)
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = null
            // The footer's retry reloads the list from the start with refresh, unlike the error
            // view's retry.
            this.adapter = adapter.withLoadStateFooter(
                ReposLoadStateAdapter(1) {
                    adapter.refresh()
                }
            )
        }

        lifecycleScope.launch {
            // Login is checked once per launch. Signed-out users get an empty list and the empty
            // state, whose button leads to sign-in through createNote.
            if (CloudAccountManager.getInstance(applicationContext).isLogin2()) {
                binding.recyclerView.setVisibility(View.VISIBLE)
                // This collection keeps running for the lifetime of lifecycleScope and submits
                // each new PagingData.
                viewModel.getKnbInfo().collect {
                    adapter.submitData(it)
                }
            } else {
                binding.recyclerView.setVisibility(View.GONE)
                adapter.submitData(PagingData.empty())
                showEmptyState(binding.stateView, noteId, noteTitle)
            }
        }
        lifecycleScope.launch {
            // The user-change hook is active only while the activity is resumed and is cancelled
            // when it pauses. Its callback retries failed loads.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.onUserChanged {
                    adapter.retry()
                }
            }
        }

        adapter.addLoadStateListener {
            // Only the paging source's own states are considered. Updates without them are
            // ignored.
            val states = it.source ?: return@addLoadStateListener
            val isRefresh = states.refresh
            val hasData = adapter.itemCount > 0
            val sv = binding.stateView
            when (isRefresh) {
                is LoadState.Loading -> {
                    sv.showLoading()
                }

                is LoadState.Error -> {
                    val e = (it.refresh as LoadState.Error).error

                    // This API error code is shown as the empty state with a create button rather
                    // than as a network error.
                    if (e is ApiException && e.code == 10005) {
                        showEmptyState(sv, noteId, noteTitle)
                    } else {
                        // state 0: error view
                        sv.showErr(
                            0,
                            style = 1,
                            title = getString(R.string.sv_txt_network_err),
                            desc = getString(R.string.sv_txt_network_err_desc),
                            showButton = false,
                            owner = this@ImportKnbActivity
                        )

                        bindRetryClick(0, noteId, noteTitle, adapter)
                    }
                }

                is LoadState.NotLoading -> {
                    // itemCount is read when the state changes. For example, a finished load with
                    // 0 items shows the empty state instead of an empty list.
                    if (hasData) {
                        sv.hideLoading()
                    } else {
                        showEmptyState(sv, noteId, noteTitle)
                    }
                }
            }
        }

        // Gives the state view the skin's error background color.
        SkinManager.getInstance()
            .setBackground(
                binding.stateView.root,
                R.color.commonres_error_bg_color
            )
    }

    private fun showEmptyState(sv: StateViewBinding, noteId: Long, noteTitle: String) {
        val title = getString(R.string.sv_txt_empty_knowledge_title)
        val subtitle = getString(R.string.rag_import_knb_create_tip)
        val btn = getString(R.string.sv_txt_empty_knowledge_retry)
        // state 1: empty view
        sv.showErr(
            1,
            style = 1,
            title = title,
            desc = subtitle,
            showButton = true, btnText = btn,
            owner = this
        )

        // Passing no adapter is fine here, because state 1 never touches it.
        bindRetryClick(1, noteId, noteTitle, null)
    }

    private fun bindRetryClick(
        state: Int,
        noteId: Long,
        noteTitle: String,
        adapter: KnbAdapter? = null
    ) {
        // Each call replaces the previous listener, so the button always acts for whichever state
        // view was shown last.
        binding.stateView.retryButton.setOnClickListener { _ ->
            when (state) {
                // error view: reload when nothing is shown
                0 -> {
                    // Retries only when the list is empty. For example, an error while 5 items are
                    // already shown leaves the button doing nothing, and so does a null adapter.
                    adapter?.run {
                        if (itemCount <= 0) {
                            retry()
                        }
                    }
                }


                // empty view: create a new knowledge base
                1 -> {
                    createNote(noteId, noteTitle)
                }
            }
        }
    }

    private fun createNote(noteId: Long, noteTitle: String) {
        val isLogged = CloudAccountManager.getInstance(this).isLogin2()
        // Signed-out users are sent to the sync screen, and nothing is launched for a result, so
        // this activity stays open.
        if (!isLogged) {
            NavHandler.openSyncActivity(this, true)
        } else {
            val intent = Intent(this, RAGMainActivity::class.java)
            val data = Bundle().apply {
                putString("import_note_from", "import_note_create")
                // Unlike the picked-item path, no knowledge base is attached, and the
                // "import_note_create" source tells RAGMainActivity to create one.
                putParcelable("import_note", ImportNoteData(noteId, 3, noteTitle))
            }
            intent.putExtra("import_note_data", data)
            resultLauncher.launch(intent)
        }
    }
}
