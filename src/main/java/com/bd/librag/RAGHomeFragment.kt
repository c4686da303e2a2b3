/*
 * Builds the RAG home screen: a two-page pager with "mine" and "plaza" tabs, a title bar with
 * close and share buttons, and an optional tip banner that comes from remote settings. The view
 * model's pageIndex holds the selected page. Tab selections write into it, and a collector tied to
 * the view lifecycle reads it back: on its first value it attaches the tab mediator, and after
 * that it selects tabs. Whether the tip shows depends on its show flag and on the id of the last
 * dismissed tip, which is kept in a local key-value repo.
 */
package com.bd.librag

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bd.librag.databinding.FragmentHomeRagBinding
import com.bd.librag.databinding.ItemTabItemBinding
import com.bd.librag.settings.RagSettings
import com.bytedance.keva.Keva
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.draberen.notes.kmp.rag.KnbModeViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AiEventReporter
import unnamed.OptionItem
import unnamed.NavigationUtils
import unnamed.OnTabChangeListener
import unnamed.HeliosHookDispatcher
import com.bytedance.news.common.settings.SettingsManager
import unnamed.CustomToast

@AndroidEntryPoint
class RAGHomeFragment : Hilt_RAGHomeFragment() {

    /**
     * showPlaza is read only on first creation, to choose the starting page.
     */
    private val navArgs by navArgs<RAGHomeFragmentArgs>()
    private val viewModel by viewModels<RAGHomeViewModel>()

    /**
     * Compared against a deeplink's encoded path to decide between in-app navigation and an
     * external ACTION_VIEW intent.
     */
    private val CHAT_ROUTE = "/ai_rag/chat"
    private val PARAM_KNB_ID = "knb_id"
    /**
     * Holds the id of the last tip the user closed or acted on, so that tip stays hidden on later
     * visits until a tip with another id arrives.
     */
    private val ragSettingsRepo = Keva.getRepo("rag_settings")
    private val LAST_TIP_ID_KEY = "LAST_TIP_ID"

    private lateinit var binding: FragmentHomeRagBinding
    private var listener: OnTabChangeListener? = null

    /**
     * The listener gets each tab selection's position before the view model is updated. Passing
     * null stops these notifications.
     */
    fun setListener(listener: OnTabChangeListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start, not on restore. A negative pageIndex means no page has been
        // chosen yet, so the view model decides from the nav argument.
        if (savedInstanceState == null) {
            val show = navArgs.showPlaza
            if (viewModel.pageIndex.value < 0) {
                viewModel.checkShowPlaza(show)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeRagBinding.inflate(inflater, container, false)

        binding.titleBar.apply {
            root.isVisible = true
            back.isVisible = false
            menu.close.setOnClickListener(this@RAGHomeFragment::onClickClose)
            menu.share.setOnClickListener(::onShareClick)
        }

        val tabLayout = binding.ragTabLayout
        val viewPager = binding.ragViewPager

        val adapter = HomePagerAdapter(this)
        viewPager.adapter = adapter
        // With two pages and a limit of 2, both page fragments are kept alive rather than
        // recreated on swipe.
        viewPager.offscreenPageLimit = 2
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                listener?.onSelected(tab.position)
                // Writes the selection back into pageIndex, which the collector below then
                // observes.
                viewModel.setPageIndex(tab.position)
                if (tab.position == 1) {
                    viewModel.markRedDotRead()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // The mediator calls this once per adapter position when attach() runs. The throwing
        // branch is not reached while the adapter reports 2 items.
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val titleRes = when (position) {
                0 -> R.string.rag_mine
                1 -> R.string.rag_plaza
                else -> throw IllegalArgumentException("Invalid position: $position")
            }
            tab.text = getString(titleRes)
            // The long-click handler consumes the press, and the tooltip is cleared on O and
            // later. Together these stop a long press on a tab from showing its label as a
            // tooltip.
            tab.view.setOnLongClickListener(::onTabLongClick)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.tooltipText = null
            }
            tab.view.setOnClickListener { onTabClick(tab, it) }
        }

        // A negative index is skipped, so nothing is attached until the view model has picked a
        // page. The collector is scoped to the view lifecycle, so a recreated view gets a new,
        // unattached mediator and attaches it again on the next value.
        viewModel.pageIndex.onEach { pos ->
            if (pos > -1) {
                if (!tabLayoutMediator.isAttached) {
                    // Moving the pager before attach(), without animation, makes the initially
                    // selected tab match the page instead of briefly showing page 0.
                    viewPager.setCurrentItem(pos, false)
                    tabLayoutMediator.attach()
                    for (i in 0 until tabLayout.tabCount) {
                        val tab = tabLayout.getTabAt(i)
                        // The custom views are set only after attach(), because the tabs do not
                        // exist until the mediator creates them.
                        tab?.customView = adapter.inflateTabView(i).root
                    }
                } else {
                    tabLayout.selectTab(tabLayout.getTabAt(pos))
                }
                if (pos == 1) {
                    viewModel.markRedDotRead()
                    // The dot is hidden directly here because the custom view was inflated with
                    // the unread state from before the mark.
                    val redDot = tabLayout.getTabAt(1)?.customView?.let { customView ->
                        ItemTabItemBinding.bind(customView).redDot
                    }
                    redDot?.isVisible = false
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        enlargeTouchSlop(viewPager)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than in onCreateView so the tip binding is fully set up before it is
        // shown or hidden.
        updateRagTip()
    }

    private fun onTabLongClick(view: View): Boolean {
        return true
    }

    private fun onTabClick(tab: TabLayout.Tab, view: View) {
        AiEventReporter.reportEvent(
            "rag_home_tab_click",
            if (tab.position == 0) "my_knb_tab" else "plaza_tab",
            "rag_home_page", null, null
        )
    }

    private fun onClickClose(view: View) {
        AiEventReporter.reportEvent(
            "all_titlebar_button_click",
            "titlebar_close_rag_button",
            "rag_home_page", null, null
        )
        requireActivity().finish()
    }

    private fun onShareClick(view: View) {
        AiEventReporter.reportEvent(
            "share_and_manage_click", "sam_button", "rag_home_page", null, null
        )
        NavigationUtils.navigate(
            findNavController(), KbDirections.actionKbController(
                null, "rag_home_page"
            ))
    }

    /**
     * Being an inner class gives it access to the fragment's viewModel and getString. Passing the
     * host fragment makes pages use its child fragment manager and lifecycle.
     */
    inner class HomePagerAdapter(private val hostFragment: Fragment) :
        FragmentStateAdapter(hostFragment) {

        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> KnowledgeListFragment()
                1 -> PlazaListFragment()
                else -> throw IllegalArgumentException("Invalid position: $position")
            }
        }

        fun inflateTabView(pos: Int): ItemTabItemBinding {
            val itemBinding = ItemTabItemBinding.inflate(hostFragment.layoutInflater)
            when (pos) {
                0 -> itemBinding.tabTitle.setText(getString(R.string.rag_mine))
                1 -> {
                    itemBinding.tabTitle.setText(getString(R.string.rag_plaza))
                    // Only the plaza tab carries a red dot, visible while the view model reports
                    // unread content.
                    itemBinding.redDot.isVisible = viewModel.hasUnreadRedDot()
                }

                else -> throw IllegalArgumentException("Invalid position: $pos")
            }
            return itemBinding
        }
    }

    // Raises the pager's inner RecyclerView touch slop so horizontal swipes need a longer drag.
    private fun enlargeTouchSlop(viewPager: ViewPager2) {
        try {
            // Reaches the pager's private inner RecyclerView and scales its touch slop, for
            // example 16 px to 64 px. If any field is missing or has another type, the exception
            // is swallowed and the default slop remains.
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(viewPager) as RecyclerView

            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField.get(recyclerView) as Int

            touchSlopField.set(recyclerView, touchSlop * 4)
        } catch (ignored: Exception) {
        }
    }

    private fun updateRagTip() {
        val ragSettings = SettingsManager.obtain(RagSettings::class.java)
        val ragTip = ragSettings.ragPageTip
        // A null tip, a tip with show off, or a tip whose id equals the stored dismissed id all
        // keep the banner hidden.
        if (ragTip == null || !isTipVisible(ragTip)) {
            binding.ragTipContainer.isVisible = false
            return
        }

        binding.ragTipContainer.isVisible = true
        if (ragTip.closeable) {
            binding.ragTipClose.setOnClickListener {
                onTipCloseClick(this, ragTip, it)
            }
            binding.ragTipClose.isVisible = true
        } else {
            binding.ragTipClose.isVisible = false
        }
        binding.ragTipTitle.text = ragTip.title
        binding.ragTipContent.text = ragTip.desc
        // Only the copy action shows its link, wrapped in full-width parentheses. For other types
        // the link view keeps its layout text.
        if (ragTip.actionType == 2) {
            binding.ragTipLink.text = "（${ragTip.deeplink}）"
        }
        // The listener is on the whole root view, not only the banner. hideTip removes it, so
        // later taps do nothing.
        binding.root.setOnClickListener {
            onTipClick(ragTip, this, it)
        }
    }

    private fun isTipVisible(ragTip: RagTip): Boolean {
        val lastTipId: String? = ragSettingsRepo.getString(LAST_TIP_ID_KEY, null)
        return ragTip.show && lastTipId != ragTip.id
    }

    // Action types: 1 opens a deeplink, 2 copies the link, 3 opens a web page.
    private fun onTipClick(ragTip: RagTip, fragment: RAGHomeFragment, view: View) {
        // An unknown action type runs no action, but the tip is still hidden and its id stored.
        when (ragTip.actionType) {
            1 -> {
                fragment.openDeeplink(ragTip.deeplink)
            }

            2 -> {
                fragment.copyLinkToClipboard(ragTip.deeplink)
            }

            3 -> {
                fragment.openWebPage(ragTip.deeplink)
            }
        }
        fragment.hideTip(ragTip)
    }

    private fun onTipCloseClick(fragment: RAGHomeFragment, ragTip: RagTip, view: View) {
        fragment.hideTip(ragTip)
    }

    private fun hideTip(ragTip: RagTip) {
        // Storing the id makes the dismissal last beyond this view: isTipVisible will return false
        // for this tip from then on.
        binding.ragTipContainer.isGone = true
        binding.root.setOnClickListener(null)
        ragSettingsRepo.storeString(LAST_TIP_ID_KEY, ragTip.id)
    }


    private fun openDeeplink(deeplink: String) {
        val juri = Uri.parse(deeplink)
        // Given a link with path /ai_rag/chat and query knb_id=42, knbId is "42", and the quiz or
        // record screen opens in-app. A missing parameter passes a null kbId.
        if (juri.encodedPath == CHAT_ROUTE) {
            val knbId = juri.getQueryParameter(PARAM_KNB_ID)
            val navDirections = if (KnbModeViewModel.isModeEnabled(knbId)) {
                RagQuizNavDirections.actionShowRagQuiz(kbId = knbId)
            } else {
                RagQuizNavDirections.actionShowRagRecord(kbId = knbId)
            }

            NavigationUtils.navigate(findNavController(), navDirections)
        } else {
            // Any other path, including one that differs only by a trailing slash, is handed to
            // whichever activity handles ACTION_VIEW for that URI.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                data = juri
            }
            requireActivity().startActivity(intent)
        }
    }

    private fun openWebPage(uri: String) {
        // Opens the in-app web page through a custom action, passing the URL and a "hide" flag as
        // extras.
        val intent = Intent("com.draberen.notes.web").apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra("hide", true)
            putExtra("url", uri)
        }
        requireActivity().startActivity(intent)
    }

    private fun copyLinkToClipboard(uri: String) {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE)
        // The clip has no label; only the link text is copied. The toast is shown whether or not
        // the write was intercepted.
        val clip = ClipData.newPlainText(null, uri)
        setPrimaryClipSafely(clipboard as ClipboardManager, clip)
        CustomToast.makeText(
            requireContext(), getString(R.string.toast_link_copied), Toast.LENGTH_LONG
        ).show()
    }

    // The call is offered to the interceptor first; the clipboard is only written when it is not intercepted.
    private fun setPrimaryClipSafely(clipboard: ClipboardManager, clip: ClipData) {
        if (HeliosHookDispatcher()
                .dispatchPreInvoke(
                    101807, "android/content/ClipboardManager", "setPrimaryClip", clipboard, arrayOf<Any?>(clip),
                    "void", OptionItem(false, "(Landroid/content/ClipData;)V")
                ).isFlag
        ) {
            return
        }
        clipboard.setPrimaryClip(clip)
    }
}
