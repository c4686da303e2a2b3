/*
 * Shakes a view by animating its translation through 0, +d, 0, -d, 0 pixels along one axis, using
 * at most one cached horizontal animator and one cached vertical animator shared by every caller.
 * The setter and reset methods only store parameters and raise a flag, and the next start on that
 * axis discards the cached animator and builds a new one. Each start retargets the cached animator
 * to the given view and cancels the other axis if it is running on the same view. One shared
 * listener snaps both translations back to zero on cancel.
 */
package com.bytedance.giantoslib.common.utils.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator

/**
 * view震动工具类
 */
object ViewShakeUtils {
    private const val DURATION = 150L
    private val shakeInterpolator = LinearInterpolator()
    private const val MOVE_DISTANCE = 8f
    private var sShakeHorizontal: ObjectAnimator? = null
    private var sShakeVertical: ObjectAnimator? = null
    private var horizonDuration = DURATION
    private var horizonMoveDistance = MOVE_DISTANCE
    /**
     * Counts repeats after the first run, so the default of 1 plays the 150 ms cycle twice, 300 ms
     * in all.
     */
    private var horizonRepeatCount = 1
    private var horizonInterpolator: BaseInterpolator = shakeInterpolator
    private var verticalDuration = DURATION
    private var verticalMoveDistance = MOVE_DISTANCE
    private var verticalRepeatCount = 1
    private var verticalInterpolator: BaseInterpolator = shakeInterpolator
    /**
     * Becomes true once a setter or a reset method changes the horizontal values, and stays true
     * until the next horizontal start rebuilds its animator; the vertical flag works the same way.
     */
    private var horizonParamsReset = false
    private var verticalParamsReset = false
    /**
     * One listener instance, created by whichever axis builds its animator first, is attached to
     * both animators.
     */
    private lateinit var viewShakeListener: ViewShakeListener

    fun setHorizonShakeParams(moveDistance: Float, duration: Long, repeatCount: Int, interpolator: BaseInterpolator) {
        horizonMoveDistance = moveDistance
        horizonDuration = duration
        horizonRepeatCount = repeatCount
        horizonInterpolator = interpolator
        horizonParamsReset = true
    }

    fun resetHorizonShakeParams() {
        horizonDuration = DURATION
        horizonMoveDistance = MOVE_DISTANCE
        horizonRepeatCount = 1
        horizonInterpolator = shakeInterpolator
        horizonParamsReset = true
    }

    fun setVerticalShakeParams(moveDistance: Float, duration: Long, repeatCount: Int, interpolator: BaseInterpolator) {
        verticalMoveDistance = moveDistance
        verticalDuration = duration
        verticalRepeatCount = repeatCount
        verticalInterpolator = interpolator
        verticalParamsReset = true
    }

    fun resetVerticalShakeParams() {
        verticalDuration = DURATION
        verticalMoveDistance = MOVE_DISTANCE
        verticalRepeatCount = 1
        verticalInterpolator = shakeInterpolator
        verticalParamsReset = true
    }

    fun startShakeHorizontal(targetView: View) {
        // The animator is built on first use or after a parameter change; otherwise the cached one
        // is reused with its earlier settings.
        if (sShakeHorizontal == null || horizonParamsReset) {
            if (sShakeHorizontal != null) {
                // Cancelling before detaching lets the shared listener still zero the old target's
                // translation, and removing the listeners keeps the discarded animator from
                // calling it later.
                sShakeHorizontal!!.cancel()
                sShakeHorizontal!!.removeAllListeners()
            }
            sShakeHorizontal =
                ObjectAnimator.ofFloat(
                    targetView, "translationX",
                    0f,
                    horizonMoveDistance, 0f, -horizonMoveDistance, 0f
                )?.apply {
                    interpolator = horizonInterpolator
                    repeatCount = horizonRepeatCount
                    duration = horizonDuration
                    if (!::viewShakeListener.isInitialized) {
                        viewShakeListener = ViewShakeListener()
                    }
                    addListener(viewShakeListener)
                }
            horizonParamsReset = false
        }
        // Retargeting lets one cached animator shake whichever view is passed, not only the view
        // it was built with.
        sShakeHorizontal?.target = targetView
        // stop vertical
        if (sShakeVertical != null && sShakeVertical!!.target == targetView) {
            if (sShakeVertical!!.isRunning || sShakeVertical!!.isStarted) {
                sShakeVertical!!.cancel()
            }
        }
        sShakeHorizontal?.start()
    }

    fun startShakeVertical(targetView: View) {
        if (sShakeVertical == null || verticalParamsReset) {
            if (sShakeVertical != null) {
                sShakeVertical!!.cancel()
                sShakeVertical!!.removeAllListeners()
            }
            sShakeVertical =
                ObjectAnimator.ofFloat(
                    targetView, "translationY",
                    0f,
                    verticalMoveDistance, 0f, -verticalMoveDistance, 0f
                )?.apply {
                    interpolator = verticalInterpolator
                    repeatCount = verticalRepeatCount
                    duration = verticalDuration
                    if (!::viewShakeListener.isInitialized) {
                        viewShakeListener = ViewShakeListener()
                    }
                    addListener(viewShakeListener)
                }
            verticalParamsReset = false
        }
        sShakeVertical?.target = targetView
        // stop horizontal
        if (sShakeHorizontal != null && sShakeHorizontal!!.target == targetView) {
            if (sShakeHorizontal!!.isRunning || sShakeHorizontal!!.isStarted) {
                sShakeHorizontal!!.cancel()
            }
        }
        sShakeVertical?.start()
    }

    fun cancelShakeHorizontal() {
        // Does nothing before the first horizontal start; otherwise the cancel resets the target's
        // translation through the listener.
        sShakeHorizontal?.cancel()
    }

    fun cancelShakeVertical() {
        sShakeVertical?.cancel()
    }

    class ViewShakeListener: AnimatorListenerAdapter() {

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            // The cast holds because every target is set from a View argument, and both axes are
            // zeroed because one listener serves both animators.
            val view: View = (animation as ObjectAnimator).target as View
            view.translationX = 0f
            view.translationY = 0f
        }

        override fun onAnimationEnd(animation: Animator){
            super.onAnimationEnd(animation)
        }
    }
}
