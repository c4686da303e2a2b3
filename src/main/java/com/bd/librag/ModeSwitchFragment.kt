/*
 * Shows a bottom-sheet dialog that switches a knowledge base to either a quiz mode or a record
 * mode, chosen by the navigation argument argMode. Confirming with argMode 1 needs a cloud login.
 * A logged-in user goes straight to the quiz screen, while anyone else is sent to the sync
 * activity, and pendingNavigation lets onResume finish the trip once the login has succeeded. Any
 * other argMode stores mode 1 and opens the record screen. The dialog's text and icon follow the
 * same argMode.
 */
package com.bd.librag

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.bd.ai.NavHandler
import com.bd.librag.databinding.FragmentModeSwitchBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.draberen.notes.kmp.rag.KnbModeViewModel

import dagger.hilt.android.AndroidEntryPoint

import unnamed.CloudAccountManager
import unnamed.NavigationUtils
import unnamed.ScaledContextFactory

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class ModeSwitchFragment : Hilt_ModeSwitchFragment() {
    /**
     * argKb may be null; then no mode is stored, but navigation still happens with a null knbInfo.
     */
    private val navArgs by navArgs<ModeSwitchFragmentArgs>()

    private var binding: FragmentModeSwitchBinding? = null

    // Set when the user is sent to log in first; the quiz navigation then continues in onResume.
    private var pendingNavigation = false

    private fun getBinding() = binding!!

    private fun onCloseClick(v: View) {
        this.dismiss()
    }

    private fun onConfirmClick(v: View) {
        if (navArgs.argMode == 1) {
            if (!CloudAccountManager.getInstance(requireContext()).isLogin2) {
                pendingNavigation = true
                NavHandler.openSyncActivity(requireActivity(), true)
            } else {
                navigateToQuiz()
            }
        } else {
            // No login check is made on this path, unlike argMode 1.
            val info = navArgs.argKb
            if (null != info) {
                KnbModeViewModel.setMode(info.knbId, 1)
            }
            val action = RagQuizNavDirections.actionShowRagRecord(
                knbInfo = navArgs.argKb
            )
            NavigationUtils.navigate(findNavController(), action)
        }
    }

    /**
     * Shared by the immediate confirm path and the post-login path in onResume, so both store mode
     * 2 before opening the quiz.
     */
    private fun navigateToQuiz() {
        val info = navArgs.argKb
        if (null != info) {
            KnbModeViewModel.setMode(info.knbId, 2)
        }
        val action = RagQuizNavDirections.actionShowRagQuiz(knbInfo = navArgs.argKb)
        NavigationUtils.navigate(findNavController(), action)
    }

    /**
     * Runs on every resume. If the user is still not logged in after returning from the sync
     * activity, nothing happens and the dialog stays open.
     */
    override fun onResume() {
        super.onResume()
        if (pendingNavigation) {
            val account = CloudAccountManager.getInstance(requireContext())
            if (account.isLogin2) {
                navigateToQuiz()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.KBControllerStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lazy value is read on the very next line, so the scaled context is built at once,
        // and the layout inflates with that context's resources.
        val ctx by lazy { createLocalizedContext() }
        val inflater = inflater.cloneInContext(ctx)

        val view = inflater.inflate(R.layout.fragment_mode_switch, container, false)
        binding = FragmentModeSwitchBinding.bind(view)

        return view
    }

    private fun createLocalizedContext(): Context {
        return ScaledContextFactory.createScaledContext(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dimming stays on when the arguments or the with_dim key are absent.
        val withDim = arguments?.getBoolean("with_dim", true) ?: true
        if (dialog?.window != null && withDim) {
            dialog?.window?.setDimAmount(0.7f)
        }
        getBinding().closeButton.setOnClickListener(::onCloseClick)
        val dlg = this.dialog as? BottomSheetDialog
        if (null != dlg) {
            // Opening expanded and skipping the collapsed state makes the sheet appear at full
            // height, with no half-open stop.
            val bsv: BottomSheetBehavior<FrameLayout>? = dlg?.behavior
            bsv?.apply {
                this.state = BottomSheetBehavior.STATE_EXPANDED
                this.skipCollapsed = true
                this.isHideable = false
                this.isDraggable = false // 关闭内部滑动过渡，必须点击关闭按钮才能关闭弹窗
            }
        }
        if (navArgs.argMode == 1) {
            getBinding().text.setText(R.string.mode_switch_dialog_quiz)
            getBinding().icon.setImageResource(R.drawable.icon_mode_switch_quiz)
        } else {
            getBinding().text.setText(R.string.mode_switch_dialog_chat)
            getBinding().icon.setImageResource(R.drawable.icon_mode_switch_record)
        }
        getBinding().btnSwitchMode.setOnClickListener(::onConfirmClick)
    }
}
