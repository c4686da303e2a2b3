/*
 * Shows the references behind one quiz answer. The fragment inflates a view binding, fills in the
 * title bar and hosts a Compose page built from the quiz id and reference title received as
 * navigation arguments. The binding exists only between onCreateView and onDestroyView, so view
 * access through bd is valid only in that window. Back hands control to the activity's back
 * handling, while close finishes the whole activity. Both first report a titlebar click event
 * tagged with this page.
 */
package com.bd.librag.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.bd.librag.R
import com.bd.librag.databinding.FragmentRagQuizRefBinding
import dagger.hilt.android.AndroidEntryPoint
import unnamed.AiEventReporter
import unnamed.QuizRefPageParam
import unnamed.RagQuizRefPage

@AndroidEntryPoint
class RAGQuizRefFragment : Hilt_RAGQuizRefFragment() {
    /**
     * Navigation arguments, read lazily from the fragment's arguments Bundle on first access.
     */
    private val viewModel: RAGQuizRefFragmentArgs by navArgs()
    private var binding: FragmentRagQuizRefBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, because binding is null at those
     * times.
     */
    private val bd: FragmentRagQuizRefBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRagQuizRefBinding.inflate(inflater)
        return bd.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released while the fragment itself
        // lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The more button is disabled, so close and back are the only title bar actions.
        bd.titleBar.menu.more.isEnabled = false
        bd.titleBar.menu.close.setOnClickListener(this::onClickClose)
        bd.titleBar.back.setOnClickListener(this::onBackClick)
        bd.titleBar.title.text = getString(R.string.rag_rep_ref)
        val qOARAParam = QuizRefPageParam(viewModel.argQuizId, viewModel.argRefTitle)
        bd.composeView.setContent {
            RagQuizRefPage(qOARAParam)
        }
    }

    private fun onBackClick(v: View) {
        AiEventReporter.reportEvent(
            "all_titlebar_button_click",
            "titlebar_back_button",
            "rag_chat_reference_page",
            null,
            null
        )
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
        requireActivity().finish()
    }
}
