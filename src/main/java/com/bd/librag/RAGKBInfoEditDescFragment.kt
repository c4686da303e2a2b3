/*
 * Lets the user edit a knowledge base's description and save it. The text starts from the
 * navigation argument argKb, and each change updates the submit button and the exit-confirm flag
 * given to bindExit. On submit, a copy of argKb with the new text goes to the view model's
 * saveInfo under a progress dialog. The result is then posted under "req_edit_info" and the screen
 * pops itself.
 */
package com.bd.librag

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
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
import com.bd.librag.databinding.FragmentRagKbInfoEditDescBinding
import com.bd.librag.widget.bindExit
import unnamed.createFragmentErrorHandler
import unnamed.setDisabled
import unnamed.showToast
import unnamed.withProgressDialog

@AndroidEntryPoint
class RAGKBInfoEditDescFragment : Hilt_RAGKBInfoEditDescFragment() {
    private var _binding: FragmentRagKbInfoEditDescBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; checkNotNull throws outside that window.
     */
    private val binding
        get() = checkNotNull(_binding)

    private val navArgs: RAGKBInfoEditDescFragmentArgs by navArgs()
    private val viewModel: RAGKBInfoEditViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentRagKbInfoEditDescBinding.inflate(layoutInflater).also {
        _binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view; any binding access
        // after this throws.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard only when some view in the activity has focus, since that view
        // supplies the window token.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = requireActivity().currentFocus
        view?.let {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.descInput, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Holds true whenever the text differs from the original description; bindExit receives it
        // along with the title bar.
        val needUserConfirmExit = MutableStateFlow(false)
        bindExit(binding.titleBar, 2, needUserConfirmExit)

        binding.titleBar.title.setText(R.string.rag_title_knb_desc)
        binding.titleBar.kbInfo.isEnabled = false
        binding.submitButton.setDisabled(false)
        // Submit is disabled when the text is empty, blank or equal to the original. Example: with
        // original "abc", typing "abc " enables submit because it differs and isn't blank.
        binding.descInput.textChanges().onEach {
            val str = it.toString()
            val disabled = TextUtils.isEmpty(str) || str.isBlank() || navArgs.argKb.knbDesc == str
            binding.submitButton.setDisabled(disabled)
            needUserConfirmExit.value = navArgs.argKb.knbDesc != str
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.descInput.setText(navArgs.argKb.knbDesc)
        binding.submitButton.setOnClickListener(this::onSubmitClicked)
    }

    private fun onSubmitClicked(view: View) {
        // Only knbDesc changes; every other field of argKb goes into the save request unchanged.
        val kbInfo = navArgs.argKb.copy(knbDesc = binding.descInput.text.toString())
        val fragment = this@RAGKBInfoEditDescFragment
        val errorHandler = createFragmentErrorHandler(fragment, getString(R.string.rag_knb_info_name_edit_faile))
        lifecycleScope.launch {
            // If saveInfo throws, the lines after it don't run, so no result is posted and the
            // screen stays open.
            fragment.withProgressDialog(onError = { handleSaveError(errorHandler, it) }) {
                val result = viewModel.saveInfo(kbInfo)
                setFragmentResult("req_edit_info", bundleOf("key_edit_info" to result))
                findNavController().popBackStack()
            }
        }
    }

    /**
     * The fallback errorHandler carries the edit-failed string from onSubmitClicked, so the user
     * sees either that message or the illegal-name toast, never both.
     */
    private fun handleSaveError(errorHandler: (Throwable) -> Unit, throwable: Throwable) {
        // 这两个错误码提示名称不合法，其余错误交给通用处理
        if (throwable is ApiException && (throwable.code == 20010 || throwable.code == 20009)) {
            requireContext().showToast(getString(R.string.rag_knb_info_name_illegal))
        } else {
            errorHandler(throwable)
        }
    }
}
