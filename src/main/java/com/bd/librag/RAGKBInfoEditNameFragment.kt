/*
 * Lets the user rename a knowledge base that arrives through navigation arguments, then returns
 * the saved result to the previous screen. Typed text drives two things: the submit button's
 * enabled state and a flag that marks the screen as changed. On submit, a trimmed copy of the info
 * is saved through RAGKBInfoEditViewModel inside a progress dialog. Only after that save succeeds
 * is the server's returned info posted under "req_edit_info" and the screen popped. The soft
 * keyboard is shown on resume and hidden on pause.
 */
package com.bd.librag

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.draberen.ktx.view.textChanges
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.ApiException
import com.bd.librag.databinding.FragmentRagKbInfoEditNameBinding
import com.bd.librag.databinding.LayoutRagKbTitleBarBinding
import com.bd.librag.widget.bindExit
import unnamed.createFragmentErrorHandler
import unnamed.setDisabled
import unnamed.showToast
import unnamed.withProgressDialog

@AndroidEntryPoint
internal class RAGKBInfoEditNameFragment : Hilt_RAGKBInfoEditNameFragment() {

    private val navArgs: RAGKBInfoEditNameFragmentArgs by navArgs()

    private val viewModel: RAGKBInfoEditViewModel by viewModels()

    private var _binding: FragmentRagKbInfoEditNameBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding: FragmentRagKbInfoEditNameBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRagKbInfoEditNameBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        val inputMgr: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // currentFocus can be null when no view has focus, so hiding the keyboard is skipped in
        // that case.
        val focusView: View? = requireActivity().currentFocus
        if (focusView != null) inputMgr.hideSoftInputFromWindow(focusView.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        val inputMgr: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMgr.showSoftInput(binding.kbNameInput, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts false and is shared with bindExit; the text listener below keeps it true whenever
        // the input differs from the original name.
        val needUserConfirmExit: MutableStateFlow<Boolean> = MutableStateFlow(false)
        val titleBar: LayoutRagKbTitleBarBinding = binding.titleBar
        bindExit(titleBar, 3, needUserConfirm = needUserConfirmExit)
        // The info button in the title bar does nothing on this screen, so it is turned off.
        binding.titleBar.kbInfo.isEnabled = false
        binding.titleBar.title.setText(R.string.rag_title_knb_name)

        binding.submitButton.setDisabled(false)

        // Submitting is only possible for a non-blank name that differs from the current one
        binding.kbNameInput.textChanges().onEach { editable: Editable ->
            val text: String = editable.toString()
            binding.submitButton.setDisabled(
                (text.isBlank() || navArgs.argKb.knbName == text)
            )
            needUserConfirmExit.value = (navArgs.argKb.knbName != text)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The listener is set up before this call, so the seeded text also resets
        // needUserConfirmExit to false.
        binding.kbNameInput.setText(navArgs.argKb.knbName)
        binding.submitButton.setOnClickListener { onSubmitClicked(it) }
    }

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Only surrounding whitespace is dropped, so "  Docs " is saved as "Docs".
        val newInfo: KnbInfo = navArgs.argKb.copy(knbName = binding.kbNameInput.text.toString().trim())
        lifecycleScope.launch {
            // Handles generic failures, showing the name-edit failure string.
            val errorHandler: ((Throwable) -> Unit) = createFragmentErrorHandler(this@RAGKBInfoEditNameFragment, getString(R.string.rag_knb_info_name_edit_faile))
            // Failures are sent to handleSaveError, so name-specific server errors can be told
            // apart from generic ones.
            this@RAGKBInfoEditNameFragment.withProgressDialog(onError = {
                handleSaveError(this@RAGKBInfoEditNameFragment, errorHandler, it)
            }) {
                val updatedInfo: KnbInfo = viewModel.saveInfo(newInfo)
                // Sends back the info returned by the server rather than newInfo, so the listener
                // receives whatever the repository saved.
                setFragmentResult("req_edit_info", bundleOf("key_edit_info" to updatedInfo))
                // Reached only if the save and result post succeed; on error the user stays on
                // this screen to retry.
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Shows a toast for the two name-rejection codes; any other throwable, including other
     * ApiException codes, goes to onError.
     */
    private fun handleSaveError(fragment: RAGKBInfoEditNameFragment, onError: ((Throwable) -> Unit), e: Throwable) {
        // These server codes mean the chosen name was rejected
        if (e is ApiException && (e.code == 20010 || e.code == 20009)) {
            fragment.requireContext().showToast(fragment.getString(R.string.rag_knb_info_name_illegal))
        } else {
            onError(e)
        }
    }

}
