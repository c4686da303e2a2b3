/*
 * Shows an onboarding guide of three fixed pages in a horizontal RecyclerView that settles on one
 * page at a time. The fragment inflates its views through a scaled Context, which also replaces
 * getContext, so layouts and resources resolve against that context. While the fragment is
 * resumed, the status and navigation bars take the guide background colour, and onPause puts back
 * the values saved in onResume. Pressing the last page's button or skip records completion through
 * NotesUtil, marks the fragment completed and notifies the host activity if it implements
 * OnGuideFinishListener.
 */
package com.mitara.notes.v2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.mitara.notes.base.R
import com.mitara.notes.utils.NotesUtil
import unnamed.ScaledContextFactory

/**
 * User guide Fragment
 */
class GuideFragment : Fragment() {

    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mLayoutManager: LinearLayoutManager

    private var completed = false

    private var listener: OnGuideFinishListener? = null

    private var originalNavBarColor: Int = 0

    private var originalStatusBarColor: Int = 0

    private var originalLightStatusBar: Boolean = false

    /**
     * The lazy value is built on first access from the host activity, so it cannot be created
     * before the fragment is attached; requireActivity throws then.
     */
    private val lazyContext: Context by lazy {
        ScaledContextFactory.createScaledContext(requireActivity())
    }

    /**
     * Every context lookup on this fragment yields the scaled context instead of the host's.
     */
    override fun getContext(): Context {
        return lazyContext
    }

    /**
     * Returns true when it handled a back step by moving one page left. For example, with position
     * 2 visible it scrolls to position 1. It returns false on the first page or once the guide is
     * completed. It needs onCreateView to have run, since mLayoutManager is lateinit.
     */
    fun scrollToPreviousPage(): Boolean {
        val position = mLayoutManager.findFirstVisibleItemPosition()
        return if (position != 0 && !completed) {
            mRecyclerView.smoothScrollToPosition(position - 1)
            true
        } else {
            false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, completion is still saved but nobody is
        // notified.
        if (context is OnGuideFinishListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_guide, container, false)
        val viewPager = view.findViewById<RecyclerView>(R.id.view_pager)!!
        // The snap helper gives pager behaviour: a fling settles on exactly one full-width item.
        PagerSnapHelper().attachToRecyclerView(viewPager)
        mRecyclerView = viewPager
        mLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        viewPager.layoutManager = mLayoutManager
        viewPager.adapter = GuidePagerAdapter()
        return view
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Binding the inflater to the scaled context makes inflated views use its resources; the
        // adapter's layoutInflater also comes from here.
        return LayoutInflater.from(lazyContext).cloneInContext(lazyContext)
    }

    override fun onPause() {
        super.onPause()
        // Puts back the values saved in onResume; with no activity or window nothing is restored.
        activity?.window?.apply {
            statusBarColor = originalStatusBarColor
            ViewCompat.getWindowInsetsController(decorView)?.isAppearanceLightStatusBars = originalLightStatusBar
            navigationBarColor = originalNavBarColor
        }
    }

    /**
     * The current bar colours and the light-status-bar flag are saved before being overridden;
     * onPause restores them, so these reads must come before the assignments.
     */
    override fun onResume() {
        super.onResume()
        activity?.window?.apply {
            val bgColor = activity!!.resources.getColor(R.color.bg_guide)
            var windowInsetsController = ViewCompat.getWindowInsetsController(decorView)
            originalLightStatusBar = windowInsetsController?.isAppearanceLightStatusBars ?: false
            windowInsetsController?.isAppearanceLightStatusBars = true

            // The window must draw system bar backgrounds for the statusBarColor and
            // navigationBarColor assignments below to take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            originalStatusBarColor = statusBarColor
            statusBarColor = bgColor

            originalNavBarColor = navigationBarColor
            navigationBarColor = bgColor
        }
    }

    /**
     * completed is set before the listener runs, so scrollToPreviousPage returns false during and
     * after the callback.
     */
    private fun completeGuide() {
        NotesUtil.guideComplete()
        completed = true
        listener?.onGuideFinished()
    }

    inner class GuidePagerAdapter : RecyclerView.Adapter<GuideViewHolder>() {
        /**
         * Read when the adapter is built in onCreateView, so item views inflate through the scaled
         * context.
         */
        private val inflater = layoutInflater
        private val guides = listOf(
            GuideData(
                R.color.white,
                R.string.guide_title_1,
                R.string.guide_content_1
            ),
            GuideData(
                R.color.white,
                R.string.guide_title_2,
                R.string.guide_content_2
            ),
            GuideData(
                R.color.white,
                R.string.guide_title_3,
                R.string.guide_content_3
            )
        )

        override fun getItemCount() = guides.size

        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
            holder.bind(guides[position], position, guides.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            val itemView = inflater.inflate(R.layout.item_guide, parent, false)
            return GuideViewHolder(itemView)
        }
    }

    inner class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val posView: TextView = itemView.findViewById(R.id.tv_pos)!!
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)!!
        private val contentView: TextView = itemView.findViewById(R.id.tv_content)!!
        private val picView: ImageView = itemView.findViewById(R.id.iv_pic)!!
        private val nextButton: TextView = itemView.findViewById(R.id.btn_next)!!
        private val skipButton: TextView = itemView.findViewById(R.id.btn_skip)!!

        /**
         * The skip action does not depend on position, so it is wired once per holder; the next
         * button is rewired in bind because its action changes per page.
         */
        init {
            skipButton.setOnClickListener {
                completeGuide()
            }
        }

        fun bind(data: GuideData, pos: Int, total: Int) {
            // Position is zero-based; for example pos 0 of 3 shows "1/3".
            posView.text = "${pos + 1}/$total"
            titleView.setText(data.title)
            contentView.setText(data.content)
            picView.setBackgroundResource(data.picId)

            // With 3 pages, pos 2 gives pos + 1 == 3, so the button shows the completion label and
            // finishes the guide; on other pages it scrolls to pos + 1.
            nextButton.setText(if (pos + 1 == total) R.string.btn_complete else R.string.btn_next)
            nextButton.setOnClickListener {
                if (pos + 1 == total) {
                    completeGuide()
                } else {
                    mRecyclerView.smoothScrollToPosition(pos + 1)
                }
            }

            // Skip is hidden only on the last page, where the next button already completes the
            // guide.
            skipButton.visibility = if (pos == total - 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * Resources for one page: picId becomes the image view's background, and title and content are
     * string resources.
     */
    data class GuideData(
        @DrawableRes val picId: Int,
        @StringRes val title: Int,
        @StringRes val content: Int
    )

    /**
     * The host activity implements this and is picked up in onAttach; onGuideFinished is called
     * after completion has been saved.
     */
    interface OnGuideFinishListener {

        fun onGuideFinished()
    }
}
