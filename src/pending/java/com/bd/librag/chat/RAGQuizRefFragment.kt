package com.bd.librag.chat

import AiEventReporter
import QuizRefPageParam
import RagQuizBinding
import RagQuizRefFragmentArgs
import RagQuizRefPageContent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.bd.librag.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RAGQuizRefFragment : Hilt_RAGQuizRefFragment() {
    /**
     * Arguments are read from the fragment's arguments bundle on first access.
     */
    private val viewModel: RagQuizRefFragmentArgs by navArgs()
    private var binding: RagQuizBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Any other access throws.
     */
    private val bd: RagQuizBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RagQuizBinding.inflate(inflater)
        return bd.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to release the view
        // hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bd.titleBar.rightArea.actionButton.isEnabled = false
        bd.titleBar.rightArea.closeButton.setOnClickListener(this::onClickClose)
        bd.titleBar.backButton.setOnClickListener(this::onBackClick)
        bd.titleBar.titleText.text = getString(R.string.rag_rep_ref)
        val qOARAParam = QuizRefPageParam(viewModel.quizId, viewModel.title)
        bd.composeView.setContent {
            RagQuizRefPageContent(qOARAParam)
        }
    }

    private fun onBackClick(v: View) {
        // The event is reported before leaving, while the activity still exists.
        AiEventReporter.reportEvent(
            "all_titlebar_button_click",
            "titlebar_back_button",
            "rag_chat_reference_page",
            null,
            null
        )
        // Back goes through the activity's back handling and may just pop this screen.
        requireActivity().onBackPressed()
    }

    private fun onClickClose(v: View) {
        AiEventReporter.reportEvent(
            "all_titlebar_button_click",
            "titlebar_close_rag_button",
            "rag_chat_reference_page",
            null,
            null
        )
        // Close ends the whole activity, not only this fragment.
        requireActivity().finish()
    }
}
