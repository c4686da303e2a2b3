/*
 * Shows the tags from the activity-scoped KbTagsViewModel as a single-choice list, and saves the
 * chosen tag for the knowledge base passed in the navigation arguments. When the view is created,
 * each tag list from tagsFlow builds one row per tag. A state flow holding the selected index
 * drives the check icons and updates stateSelected, which is handed to bindExit. Submit copies the
 * argument's knowledge base with zero or one tag and saves it through RAGKBInfoEditViewModel under
 * a progress dialog. It then publishes the saved value under "req_edit_info" and pops the back
 * stack.
 */
package com.bd.librag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.draberen.notes.skin.framework.SkinManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.CustomToast
import com.bd.librag.databinding.FragmentRagKbInfoEditTypeBinding
import com.bd.librag.databinding.ItemKbTagSelectionBinding
import com.bd.librag.widget.bindExit
import unnamed.launchRepeatOnLifecycle
import unnamed.withProgressDialog

@AndroidEntryPoint
class RAGKBInfoEditTypeFragment : Hilt_RAGKBInfoEditTypeFragment() {
    private var _binding: FragmentRagKbInfoEditTypeBinding? = null
    private val viewModel by viewModels<RAGKBInfoEditViewModel>()
    private val navArgsDelegate = navArgs<RAGKBInfoEditTypeFragmentArgs>()
    private val infoViewModel get() = navArgsDelegate.value
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = checkNotNull(_binding)
    private val ragMainViewModel by activityViewModels<KbTagsViewModel>()

    /**
     * Starts true before tags load; after that it is true only while the selection differs from
     * the initial one.
     */
    private val stateSelected = MutableStateFlow(true)

    private fun bindTagItems(tags: List<String>) {
        val inflater = LayoutInflater.from(requireContext())
        // Only the first stored tag counts. For example, knbTags ["a"] with tags ["b", "a"] gives
        // 1; a stored tag missing from the list, or no stored tags, gives -1, meaning nothing
        // selected.
        val tagSelected = infoViewModel.argKb.knbTags?.firstOrNull()?.let { tag ->
            tags.indexOf(tag)
        } ?: -1
        val tagIndexState = MutableStateFlow(tagSelected)
        val itemBindings = tags.mapIndexed { index, tag ->
            ItemKbTagSelectionBinding.inflate(inflater, binding.container, false).apply {
                nameKbTag.text = tag
                // A single-tag list matches index 0 first, so its row gets only the "up"
                // background.
                if (index == 0) {
                    SkinManager.getInstance()
                        .setBackground(root, R.drawable.setting_item_up)
                } else if (index == tags.lastIndex) {
                    SkinManager.getInstance()
                        .setBackground(root, R.drawable.setting_item_down)
                }
                // Clicking the selected tag again clears the selection
                root.setOnClickListener {
                    if (tagIndexState.value == index) {
                        tagIndexState.value = -1
                    } else {
                        tagIndexState.value = index
                    }
                }
            }
        }

        itemBindings.forEach {
            binding.container.addView(it.root)
        }

        // The state flow replays its current value each time the view reaches STARTED, so the
        // icons resync after a restart.
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
            tagIndexState.collect { id ->
                itemBindings.forEachIndexed { index, taggingItem ->
                    if (index == id) {
                        taggingItem.checkIcon.visibility = View.VISIBLE
                    } else {
                        taggingItem.checkIcon.visibility = View.GONE
                    }
                }
                // For example, with an initial index of 1, tapping row 1 sets -1 and this becomes
                // true; tapping it again restores 1 and this becomes false.
                stateSelected.value = tagSelected != id
            }
        }

        binding.submitButton.setOnClickListener {
            val infoSelected = when {
                // A negative index saves the knowledge base with an empty tag list, clearing its
                // tag.
                tagIndexState.value < 0 -> {
                    emptyList()
                }
                // An index past the end of the list makes the click do nothing.
                tagIndexState.value !in tags.indices -> {
                    return@setOnClickListener
                }
                else -> {
                    listOf(tags[tagIndexState.value])
                }
            }
            val newKb = infoViewModel.argKb.copy(knbTags = infoSelected)
            // Runs in the fragment's scope rather than the view's, so the save is not tied to the
            // view lifecycle.
            lifecycleScope.launch {
                withProgressDialog {
                    val kb = viewModel.saveInfo(newKb)
                    setFragmentResult(
                        "req_edit_info",
                        bundleOf("key_edit_info" to kb)
                    )
                    findNavController().popBackStack()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container; the fragment manager attaches the returned root.
        _binding = FragmentRagKbInfoEditTypeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.title.setText(R.string.rag_title_knb_tag)
        binding.titleBar.kbInfo.isEnabled = false
        bindExit(binding.titleBar, 4, stateSelected)

        // catch only shows a toast for exceptions thrown upstream, and the flow then ends. A
        // failed Result is ignored without any message.
        ragMainViewModel.tagsFlow.catch {
            CustomToast.makeText(
                requireContext(), getString(R.string.rag_tag_request_failed), Toast.LENGTH_LONG
            ).show()
        }.onEach { result ->
            result.getOrNull()?.let { bindTagItems(it) }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
