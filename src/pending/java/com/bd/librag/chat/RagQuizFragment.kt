package com.bd.librag.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bd.ai.NavHandler
import com.bd.librag.KbTagsViewModel
import com.bd.librag.KnbInfo
import com.bd.librag.KnbResult
import com.bd.librag.R
import com.bd.librag.RagNavDirections
import com.bd.librag.databinding.FragmentRagQuizBinding
import com.bumptech.glide.Glide
import com.mitara.notes.utils.NotesUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AiEventReporter
import unnamed.KmpKnbInfo
import unnamed.NoteLog
import unnamed.RagQuizPage
import unnamed.RagQuizPageParam
import unnamed.QuizBridge
import unnamed.launchRepeatOnLifecycle
import unnamed.normalizeImageUrl
import unnamed.safeNavigate
import unnamed.showToast
import unnamed.toKmpKnbInfo
import unnamed.toKnbInfo

@AndroidEntryPoint
@Keep
class RagQuizFragment : Hilt_RagQuizFragment() {
    private var _binding: FragmentRagQuizBinding? = null
    private var paymentCallback: ((Boolean) -> Unit)? = null
    /**
     * Valid only between onCreateView and view destruction, otherwise it throws.
     */
    private val binding get() = _binding!!

    private val args : RagQuizFragmentArgs by navArgs()

    /**
     * Scoped to the navigation back-stack entry of R.id.RAGQuizFragment, so the state outlives
     * this view and is shared with destinations in that graph.
     */
    private val viewModel: RagQuizViewModel by hiltNavGraphViewModels(R.id.RAGQuizFragment)

    private val ragMainViewModel: KbTagsViewModel by activityViewModels()

    var knbInfo: KnbInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRagQuizBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only while RESUMED. Each Success both refreshes the title bar and asks the view
        // model to load that knb. collectLatest cancels a slow collection when a newer result
        // arrives.
        viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.getResult().collectLatest {
                if (it is KnbResult.Success){
                    setupKBInfo(it.knb)

                    viewModel.loadKnbInfo(it.knb)
                }
            }
        }

        bindMenu()

        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // results are delivered only while this fragment is at least STARTED. A bundle without
        // "resultKey" reads as false.
        activity?.supportFragmentManager
            ?.setFragmentResultListener("buy_vip_request", this) { _, bundle ->
                val result = bundle.getBoolean("resultKey")
                paymentCallback?.invoke(result)
                NoteLog.logInfo("onViewCreated: buy_vip_result: $result")
            }

        val pageParam = RagQuizPageParam(
            knbId = args.argKbId,
            knbInfo = args.argKb?.toKmpKnbInfo(),
            exportForNote = ragMainViewModel.isLoaded(),
            callback = object : QuizBridge {
                override fun openQuiz(quizId: Long, refTitle: String) {
                    findNavController().safeNavigate(ChatNavDirections.actionQuizRefList(argQuizId = quizId, argRefTitle = refTitle))
                }

                override fun shareContent(content: String) {
                    exportToNote(content)
                }

                // Only the latest callback is kept. It runs when the "buy_vip_request" result
                // arrives, so a second check before that result replaces the first callback, and
                // the first one never runs.
                override fun checkPayment(payResult: (Boolean) -> Unit) {
                    NavHandler.showBuyVipDialog(requireActivity(), "chat_page,send_button", true, true)
                    paymentCallback = payResult
                }

                // The page reports into the same result state that the title bar and the menu
                // observe, so both follow what the page reports.
                override fun reportKnbInfo(knbInfo: KmpKnbInfo) {
                    viewModel.getMutableResult().value = KnbResult.Success(knbInfo.toKnbInfo())
                }
            }
        )

        binding.composeView.setContent {
            RagQuizPage(pageParam)
        }
    }

    private fun bindMenu() {
        val menuLayoutBinding =
            binding.titleBar.menu
        menuLayoutBinding.root.visibility = View.VISIBLE

        menuLayoutBinding.run {

            val modeBinding = mode
            modeBinding.visibility = View.VISIBLE

            close.setOnClickListener(::onClickClose)

            binding.titleBar.back.setOnClickListener(::onBackClick)

            // Unlike the RESUMED-only collector above, this runs for the whole view lifetime, so
            // menu state is updated even when the fragment is paused.
            viewModel.getResult().onEach {
                when (it) {
                    is KnbResult.Success -> {
                        val knb = it.knb
                        // Disabled only when the knb is both owned by the user and restricted.
                        more.isEnabled = !knb.isOwnedBySelf() || !knb.isRestricted()
                        more.setOnClickListener(onClickMoreListener(knb))

                        if (knb.isInvalid) {
                            modeBinding.isEnabled = false
                            modeBinding.setOnClickListener(null)
                        } else {
                            modeBinding.isEnabled = true
                            modeBinding.setOnClickListener(onClickModeSwitchListener(knb))
                        }
                    }

                    else -> {
                        more.isEnabled = false
                        more.setOnClickListener(null)
                        modeBinding.isEnabled = false
                        modeBinding.setOnClickListener(null)
                    }
                }

            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /*
    点击此按钮退出当前模块
     */
    private fun onClickClose(view: View) {
        AiEventReporter.reportEvent(
            "all_titlebar_button_click",
            "titlebar_close_rag_button",
            "chat_page",
            null,
            null
        )

        // Finishes the whole activity, while the back button only pops one destination.
        requireActivity().finish()
    }

    private fun onClickMoreListener(knb: KnbInfo, isShare: Boolean = false): View.OnClickListener {
        return View.OnClickListener {
            if (isShare) {
                AiEventReporter.reportClick("btn_share", "navigation_bar", "chat_page")
            } else {
                AiEventReporter.reportEvent(
                    "share_and_manage_click",
                    "sam_button",
                    "chat_page",
                    null,
                    null
                )
            }

            findNavController().safeNavigate(ChatNavDirections.actionKbController(knb, from = "chat_page", isShare = isShare))
        }
    }

    /*
    点击此按钮打开知识库模式切换页面
     */
    private fun onClickModeSwitchListener(knb: KnbInfo): View.OnClickListener {
        return View.OnClickListener {
            findNavController().safeNavigate(
                RagNavDirections.actionModeSwitch(
                    knb,
                    null,
                    mode = 2,
                    null
                )
            )
        }
    }

    /**
     * 知识库失效时, 不可单击
     */
    private val KnbInfo.isInvalid get() = !isOwnedBySelf() && isLocked()

    private fun onBackClick(view: View) {
        AiEventReporter.reportEvent(
            "all_titlebar_button_click",
            "titlebar_back_button",
            "chat_page",
            null,
            null
        )

        findNavController().navigateUp()
    }

    internal fun setupKBInfo(knb: KnbInfo) {
        binding.titleBar.run {
            kbInfo.visibility = View.VISIBLE

            // An empty name falls back to the default title, and an empty nickname hides the owner
            // line.
            name.text =
                if (TextUtils.isEmpty(knb.knbName)) getString(R.string.rag_default_knb_name) else knb.knbName
            owner.visibility =
                if (TextUtils.isEmpty(knb.nickname)) View.GONE else View.VISIBLE
            owner.text = knb.nickname

            if (!knb.isInvalid) {
                kbInfo.setOnClickListener {
                    AiEventReporter.reportEvent(
                        "chat_page_click",
                        "titlebar_knb_home_button",
                        "chat_page",
                        null,
                        null
                    )
                    AiEventReporter.reportPageShow(
                        "chat_page,titlebar_knb_home_button",
                        "knb_home_page",
                        null
                    )
                    findNavController().navigate(
                        RagNavDirections.actionShowKbDetail(
                            knb, null, null
                        )
                    )
                }
            } else {
                kbInfo.setOnClickListener(null)
            }

            Glide.with(icon)
                .load(knb.knbIcon.normalizeImageUrl())
                .placeholder(
                    if (NotesUtil.isDarkMode()) R.drawable.rag_kb_cover_dark
                    else R.drawable.rag_kb_cover
                )
                .circleCrop()
                .into(icon)
        }
    }

    private fun exportToNote(content: String) {
        val intent = Intent().apply {
            putExtra("key_pick_rag_record", content)
        }
        // The result must be set before finish() so the calling activity receives the content
        // under "key_pick_rag_record".
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().showToast(getString(R.string.rag_exported))
        requireActivity().finish()
    }
}
