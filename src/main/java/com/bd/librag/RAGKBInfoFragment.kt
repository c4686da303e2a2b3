/*
 * Shows a knowledge base's details from the view model's infoFlow and re-renders every field on
 * each emission. The name, tag and description rows open edit screens after registering a listener
 * under REQ_EDIT_INFO, so an edited KnbInfo that comes back replaces the view model's state. When
 * argIsPublish is set, the page also shows a publish button and required-field marks. Publishing
 * validates the current info, calls updateInfo under a progress dialog, and posts the returned
 * body under REQ_PUBLISH_OPERATION before navigating up. The back callback posts the current info
 * under that same request key.
 */
package com.bd.librag

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.mitara.notes.utils.NotesUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AiEventReporter
import unnamed.ApiException
import unnamed.CustomToast
import com.bd.librag.databinding.FragmentRagKbInfoBinding
import unnamed.normalizeImageUrl
import unnamed.createFragmentErrorHandler
import unnamed.showToast
import unnamed.withProgressDialog

/**
 * 知识库信息页面
 */
@AndroidEntryPoint
class RAGKBInfoFragment : Hilt_RAGKBInfoFragment() {
    /**
     * REQ_EDIT_INFO and KEY_EDIT_INFO must match what the edit screens send back. KEY_EDIT_INFO is
     * also reused as the bundle key of the REQ_PUBLISH_OPERATION result.
     */
    companion object {
        private const val REQ_EDIT_INFO = "req_edit_info"
        private const val KEY_EDIT_INFO = "key_edit_info"
        private const val REQ_PUBLISH_OPERATION = "req_edit_info_knowledge"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws
     * IllegalStateException outside that window.
     */
    private var binding: FragmentRagKbInfoBinding? = null
    private val requireBinding: FragmentRagKbInfoBinding
        get() = checkNotNull(binding)

    private val viewModel: RAGKBInfoViewModel by viewModels()

    private val navArgs: RAGKBInfoFragmentArgs by navArgs()

    private fun handleEditInfoResult(req: String, bundle: Bundle) {
        // A missing key or a null value leaves the view model's info unchanged.
        val info = bundle.getParcelable<KnbInfo>(KEY_EDIT_INFO)
        if (info != null) {
            viewModel.setInfo(info)
        }
    }

    private fun onBackClick(v: View) {
        AiEventReporter.reportEvent("all_titlebar_button_click", "titlebar_back_button", "rag_knb_info_page", null, null)
        // Goes through the activity's back dispatcher, which reaches the callback registered in
        // onViewCreated, so a REQ_PUBLISH_OPERATION result is set here too.
        activity?.onBackPressed()
    }

    private fun onCloseClick(v: View) {
        AiEventReporter.reportEvent("all_titlebar_button_click", "titlebar_close_rag_button", "rag_knb_info_page", null, null)
        // Finishes the whole activity without setting any fragment result.
        activity?.finish()
    }

    private fun onEditNameClick(v: View) {
        // Registering again under the same key replaces the earlier listener, so repeated clicks
        // never stack handlers.
        setFragmentResultListener(REQ_EDIT_INFO, ::handleEditInfoResult)
        val directions = EditKbInfoDirections
            .actionEditKbInfoName(viewModel.infoFlow.value)

        findNavController().navigate(directions)
    }

    private fun onEditDescClick(v: View) {
        setFragmentResultListener(REQ_EDIT_INFO, ::handleEditInfoResult)
        val directions = EditKbInfoDirections.actionEditKbInfoDesc(viewModel.infoFlow.value)

        findNavController().navigate(directions)
    }

    private fun onEditTagClick(v: View) {
        setFragmentResultListener(REQ_EDIT_INFO, ::handleEditInfoResult)
        val directions = EditKbInfoDirections.actionEditKbInfoType(viewModel.infoFlow.value)

        findNavController().navigate(directions)
    }

    private fun onPublishClick(v: View) {
        val info = viewModel.infoFlow.value
        // Validation runs before any coroutine starts, so invalid input never triggers a network
        // call or shows the progress dialog.
        if (!validateInput(info)) {
            return
        }

        lifecycleScope.launch {
            val errorHandler = createFragmentErrorHandler(this@RAGKBInfoFragment, getString(R.string.rag_kb_publish_failed))
            this@RAGKBInfoFragment.withProgressDialog(
                onError = { err -> handlePublishError(errorHandler, err) }
            ) {
                // If updateInfo throws, the toast, the result and the navigation below it are all
                // skipped.
                val body = viewModel.updateInfo(info)
                val toast = CustomToast.makeText(
                    requireContext(),
                    getString(R.string.rag_kb_publish_success),
                    Toast.LENGTH_LONG,
                )
                toast.show()
                // Sends the object returned by updateInfo rather than the local info, so the
                // caller sees whatever the update call returned.
                setFragmentResult(REQ_PUBLISH_OPERATION, bundleOf(KEY_EDIT_INFO to  body))
                findNavController().navigateUp()
            }
        }
    }

    private fun handlePublishError(
        defaultHandler: (Throwable) -> Unit,
        e: Throwable
    ) {
        if (e is ApiException) {
            // Only an ApiException with code 20009 or 20010 gets the rag_knb_illegal toast; every
            // other error, including non-API exceptions, falls through to the generic
            // publish-failed handler.
            when(e.code) {
                20009, 20010 -> {
                    requireContext().showToast(getString(R.string.rag_knb_illegal))
                }
                else -> defaultHandler.invoke(e)
            }
        } else {
            defaultHandler.invoke(e)
        }
    }

    private fun validateInput(knbInfo: KnbInfo): Boolean {
        // The name is checked before the description, so when both are empty only the name message
        // appears. TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(knbInfo.knbName)) {
            CustomToast.makeText(requireContext(), "名称不能为空", Toast.LENGTH_LONG).show()
            return false
        }
        if (TextUtils.isEmpty(knbInfo.knbDesc)) {
            CustomToast.makeText(requireContext(), "简介不能为空", Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val _binding = FragmentRagKbInfoBinding.inflate(inflater)
        binding = _binding

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same flag picks the title here and, further down, the publish-only views.
        val pageTitleRid = if (navArgs.argIsPublish) R.string.rag_title_publish_kb else R.string.rag_title_knb_info
        requireBinding.titleBar.back.setOnClickListener(::onBackClick)
        requireBinding.titleBar.kbInfo.isEnabled = false
        requireBinding.titleBar.title.setText(pageTitleRid)
        requireBinding.titleBar.menu.close.setOnClickListener(::onCloseClick)

        requireBinding.itemKbName.setOnClickListener(::onEditNameClick)
        requireBinding.itemKbTag.setOnClickListener(::onEditTagClick)

        // Both the description row and the description text itself open the description editor.
        requireBinding.itemKbDesc.setOnClickListener(::onEditDescClick)
        requireBinding.kbDesc.setOnClickListener(::onEditDescClick)


        // Collected in the view lifecycle's scope, so collection stops when the view is destroyed,
        // before binding is cleared.
        viewModel
            .infoFlow
            .onEach {
                requireBinding.kbName.text = it.knbName
                // Only the first tag is shown; a null or empty tag list yields null text.
                requireBinding.kbTag.text = it.knbTags?.firstOrNull()
                requireBinding.kbDesc.text = it.knbDesc
                // A null or "" knbDesc shows the hint and hides kbDesc; any other value reverses
                // this.
                requireBinding.hintKbDesc.visibility = if (it.knbDesc.isNullOrEmpty()) View.VISIBLE else View.GONE
                requireBinding.kbDesc.visibility = if (it.knbDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
                Glide
                    .with(requireBinding.coverImage)
                    .load(it.knbIcon.normalizeImageUrl())
                    .placeholder(if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark else R.drawable.rag_kb_cover)
                    .circleCrop()
                    .into(requireBinding.coverImage)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        requireBinding.publishButton.visibility = if (navArgs.argIsPublish) View.VISIBLE else View.GONE
        requireBinding.labelNameRequireMark.visibility = if (navArgs.argIsPublish) View.VISIBLE else View.GONE
        requireBinding.labelDescRequireMark.visibility = if (navArgs.argIsPublish) View.VISIBLE else View.GONE
        requireBinding.publishButton.setOnClickListener(::onPublishClick)

        // Enabled from the start and removed along with the view. It always posts the current
        // info, even if it was never published.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setFragmentResult(REQ_PUBLISH_OPERATION, bundleOf(KEY_EDIT_INFO to viewModel.infoFlow.value))
                findNavController().navigateUp()
            }
        })

    }
}
