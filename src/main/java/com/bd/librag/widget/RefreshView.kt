/*
 * Pull-to-refresh header view that implements PullRefreshCallback by showing an icon and a text
 * label in a horizontal row, centered horizontally. While the user drags, onPullProgress moves a
 * paused 80-frame ValueAnimator to a set play time, so the icon image follows the pull.
 * showPullHint and showReleaseHint only swap the label. startRefreshing plays a view animation
 * loaded from resources and shows the refreshing label, and stopRefreshing or reset only clear
 * that animation. The frame animator and the view animation are both built once in init and reused
 * for the life of the view.
 */
package com.bd.librag.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bd.librag.R
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import unnamed.PullRefreshCallback

/**
 * 下拉刷新控件
 */
class RefreshView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PullRefreshCallback {

    private lateinit var pullRefreshDrawable: AnimationDrawable;
    private var refreshIcon: ImageView? = null;
    private var refreshText: TextView? = null;
    /**
     * Driven only by setting its play time; this class never calls start() on it.
     */
    private lateinit var frameAnimator : ValueAnimator;
    private var refreshAnimation: Animation? = null;

    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.refresh_view, this, true);
        // The inflated children attach straight to this LinearLayout, so these settings place the
        // icon and the label side by side.
        gravity = Gravity.CENTER_HORIZONTAL;
        orientation = HORIZONTAL;
        //设置刷新动画
        pullRefreshDrawable = ContextCompat.getDrawable(context, R.drawable.pull_refresh_anim) as AnimationDrawable
        refreshIcon = findViewById<ImageView>(R.id.refresh_icon)
        refreshText = findViewById<TextView>(R.id.refresh_text)

        // The icon must be looked up before the animator is built, because its update listener
        // keeps a reference to that view; the !! throws during construction if the layout has no
        // refresh_icon.
        frameAnimator = createFrameAnimator(refreshIcon!!)
        refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_anim)
        // The linear interpolator keeps the refreshing animation at a constant speed instead of
        // easing in and out.
        refreshAnimation?.interpolator = LinearInterpolator()
    }

    /**
     * Only the label changes; the icon frame is still set by onPullProgress.
     */
    override fun showPullHint() {
        refreshText?.setText(R.string.rag_pull_to_refresh)

    }

    override fun showReleaseHint() {
        refreshText?.setText(R.string.rag_release_to_refresh)
    }

    /**
     * Maps progress onto the animator's timeline at half scale. For example, progress 1.0 gives
     * step 0.5 and a play time of 1000 of the 2000 ms. The default accelerate-decelerate
     * interpolator also gives 0.5 at that point, so the value is 39 (39.5 truncated), the 40th
     * entry. Progress 2.0 reaches index 79, the last entry.
     */
    override fun onPullProgress(pullDistance: Float, pullProgress: Float) {
        val step = pullProgress / 2.0f
        val target = (step * frameAnimator.duration).toLong()
        // Setting the play time on an animator that is not running still computes the value and
        // calls the update listener, and that call is what changes the icon frame.
        frameAnimator.currentPlayTime = target
    }

    /**
     * This label stays in place until a hint method runs again, because stopRefreshing and reset
     * do not change the text.
     */
    override fun startRefreshing() {
        refreshIcon?.startAnimation(refreshAnimation)
        refreshText?.setText(R.string.rag_pull_to_refresh_refreshing)
    }

    /**
     * Clears only the view animation; the icon keeps the last frame image set by the frame
     * animator.
     */
    override fun stopRefreshing() {
        refreshIcon?.clearAnimation()
    }

    /**
     * Has the same effect as stopRefreshing. The frame animator is not rewound, so the icon shows
     * its old frame until the next onPullProgress call sets a new one.
     */
    override fun reset() {
        refreshIcon?.clearAnimation()
    }

    /**
     * Each animated integer is used as an index into the resource table, so the animator chooses
     * which drawable the given imageView shows.
     */
    private fun createFrameAnimator(imageView: ImageView): ValueAnimator {
        // 共 80 帧：01-44 各一帧，45 六帧，46-51 各五帧
        val frames = intArrayOf(
            R.drawable.pull_refresh_anim_01,
            R.drawable.pull_refresh_anim_02,
            R.drawable.pull_refresh_anim_03,
            R.drawable.pull_refresh_anim_04,
            R.drawable.pull_refresh_anim_05,
            R.drawable.pull_refresh_anim_06,
            R.drawable.pull_refresh_anim_07,
            R.drawable.pull_refresh_anim_08,
            R.drawable.pull_refresh_anim_09,
            R.drawable.pull_refresh_anim_10,
            R.drawable.pull_refresh_anim_11,
            R.drawable.pull_refresh_anim_12,
            R.drawable.pull_refresh_anim_13,
            R.drawable.pull_refresh_anim_14,
            R.drawable.pull_refresh_anim_15,
            R.drawable.pull_refresh_anim_16,
            R.drawable.pull_refresh_anim_17,
            R.drawable.pull_refresh_anim_18,
            R.drawable.pull_refresh_anim_19,
            R.drawable.pull_refresh_anim_20,
            R.drawable.pull_refresh_anim_21,
            R.drawable.pull_refresh_anim_22,
            R.drawable.pull_refresh_anim_23,
            R.drawable.pull_refresh_anim_24,
            R.drawable.pull_refresh_anim_25,
            R.drawable.pull_refresh_anim_26,
            R.drawable.pull_refresh_anim_27,
            R.drawable.pull_refresh_anim_28,
            R.drawable.pull_refresh_anim_29,
            R.drawable.pull_refresh_anim_30,
            R.drawable.pull_refresh_anim_31,
            R.drawable.pull_refresh_anim_32,
            R.drawable.pull_refresh_anim_33,
            R.drawable.pull_refresh_anim_34,
            R.drawable.pull_refresh_anim_35,
            R.drawable.pull_refresh_anim_36,
            R.drawable.pull_refresh_anim_37,
            R.drawable.pull_refresh_anim_38,
            R.drawable.pull_refresh_anim_39,
            R.drawable.pull_refresh_anim_40,
            R.drawable.pull_refresh_anim_41,
            R.drawable.pull_refresh_anim_42,
            R.drawable.pull_refresh_anim_43,
            R.drawable.pull_refresh_anim_44,
            R.drawable.pull_refresh_anim_45,
            R.drawable.pull_refresh_anim_45,
            R.drawable.pull_refresh_anim_45,
            R.drawable.pull_refresh_anim_45,
            R.drawable.pull_refresh_anim_45,
            R.drawable.pull_refresh_anim_45,
            R.drawable.pull_refresh_anim_46,
            R.drawable.pull_refresh_anim_46,
            R.drawable.pull_refresh_anim_46,
            R.drawable.pull_refresh_anim_46,
            R.drawable.pull_refresh_anim_46,
            R.drawable.pull_refresh_anim_47,
            R.drawable.pull_refresh_anim_47,
            R.drawable.pull_refresh_anim_47,
            R.drawable.pull_refresh_anim_47,
            R.drawable.pull_refresh_anim_47,
            R.drawable.pull_refresh_anim_48,
            R.drawable.pull_refresh_anim_48,
            R.drawable.pull_refresh_anim_48,
            R.drawable.pull_refresh_anim_48,
            R.drawable.pull_refresh_anim_48,
            R.drawable.pull_refresh_anim_49,
            R.drawable.pull_refresh_anim_49,
            R.drawable.pull_refresh_anim_49,
            R.drawable.pull_refresh_anim_49,
            R.drawable.pull_refresh_anim_49,
            R.drawable.pull_refresh_anim_50,
            R.drawable.pull_refresh_anim_50,
            R.drawable.pull_refresh_anim_50,
            R.drawable.pull_refresh_anim_50,
            R.drawable.pull_refresh_anim_50,
            R.drawable.pull_refresh_anim_51,
            R.drawable.pull_refresh_anim_51,
            R.drawable.pull_refresh_anim_51,
            R.drawable.pull_refresh_anim_51,
            R.drawable.pull_refresh_anim_51
        )

        // The values run from 0 to 79, one for each table entry. Images 45 to 51 appear at several
        // indices, so they stay on screen for more of the timeline than images 01 to 44.
        return ValueAnimator.ofInt(0, frames.size - 1).apply {
            // onPullProgress scales against this duration, so changing it does not change which
            // frame a given pull reaches.
            duration = 2000
            addUpdateListener { va ->
                val index = va.animatedValue as Int
                // The mode is checked on every update, so a dark-mode change shows on the next
                // frame; in dark mode the resource is passed to SkinManager.setSrc instead of
                // being set directly on the view.
                if (NotesUtil.isDarkMode()) {
                    SkinManager.getInstance().setSrc(imageView, frames[index])
                } else {
                    imageView.setImageResource(frames[index])
                }
            }
        }
    }

    companion object
}
