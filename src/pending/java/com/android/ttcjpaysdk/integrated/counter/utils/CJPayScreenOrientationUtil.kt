/*
 * Turns device rotation angles from an OrientationEventListener into requested orientations for an
 * activity, holding the activity weakly and notifying an optional listener. startListening must be
 * called with an activity before any rotation can be applied. It builds the sensor listener once
 * and enables it. Every angle is passed to the listener's onRotationChanged, but the requested
 * orientation changes only when screenOrientationType is 2. The companion exposes one shared
 * instance.
 */
package com.android.ttcjpaysdk.integrated.counter.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import java.lang.ref.WeakReference
import unnamed.ViewUtils

class CJPayScreenOrientationUtil {

    /**
     * Weak, so the shared instance does not keep a finished activity alive; once it is cleared,
     * handleRotation still updates requestedOrientation in most branches but applies nothing.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * The last orientation this class requested; it starts as portrait and handleRotation compares
     * against it to skip repeated requests.
     */
    var requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        private set
    private var requestedOrientationListener: OnRequestedOrientationListener? = null
    /**
     * Only the value 2 turns on automatic rotation in handleRotation; any other value just
     * forwards raw angles.
     */
    var screenOrientationType: Int = 0

    private var orientationListener: OrientationEventListener? = null

    /**
     * Returns early when no activity is held, which leaves orientationListener null so the enable
     * call in startListening is skipped.
     */
    private fun initOrientationListener() {
        activityRef?.get() ?: return
        orientationListener = object : OrientationEventListener(activityRef!!.get()) {
            override fun onOrientationChanged(orientation: Int) {
                handleRotation(orientation)
            }
        }
    }

    /**
     * Follows the sensor rotation only when the orientation type is 2.
     */
    fun handleRotation(orientation: Int) {

        // The raw angle reaches the listener on every call, before the type check.
        requestedOrientationListener?.onRotationChanged(orientation)

        if (screenOrientationType != 2) {
            return
        }

        // The buckets are 0–45 and above 315 for portrait, 46–135 for reverse landscape, 136–225
        // for reverse portrait and 226–315 for landscape; for example, 100 gives reverse landscape
        // and 300 gives landscape.
        if (orientation in 0..45 || orientation > 315) {
            //正向竖屏
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // The stored value is updated even when the activity is gone, so a later angle in
                // the same bucket will not request it again.
                activityRef?.get()?.let { activity ->
                    activity.requestedOrientation = requestedOrientation
                    requestedOrientationListener?.onRequestedOrientationChanged(requestedOrientation)
                }
            }
        } else if (orientation in 46..135) {
            //反向横屏
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                activityRef?.get()?.let { activity ->
                    activity.requestedOrientation = requestedOrientation
                    requestedOrientationListener?.onRequestedOrientationChanged(requestedOrientation)
                }
            }
        } else if (orientation in 136..225) {
            //反向竖屏
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                activityRef?.get()?.let { activity ->
                    activity.requestedOrientation = requestedOrientation
                    requestedOrientationListener?.onRequestedOrientationChanged(requestedOrientation)
                }
            }
        } else if (orientation in 226..315) {
            //正向横屏
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                activityRef?.get()?.let { activity ->
                    activity.requestedOrientation = requestedOrientation
                    requestedOrientationListener?.onRequestedOrientationChanged(requestedOrientation)
                }
            }
        } else if (orientation == -1) {
            // -1 is OrientationEventListener's unknown-orientation value, so the screen's width
            // and height decide instead.
            activityRef?.get()?.let { activity ->
                if (ViewUtils.getScreenWidth(activity) >= ViewUtils.getScreenHeight(activity)) {
                    //横屏
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        // On a wide screen this switches to landscape only from portrait, keeping
                        // any landscape or reverse state already set.
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        activity.requestedOrientation = requestedOrientation
                        requestedOrientationListener?.onRequestedOrientationChanged(requestedOrientation)
                    }
                } else {
                    //竖屏
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    activity.requestedOrientation = requestedOrientation
                    requestedOrientationListener?.onRequestedOrientationChanged(requestedOrientation)
                }
            }
        } else {
            // Reached only by negative angles other than -1; it forces portrait.
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                activityRef?.get()?.let { activity ->
                    activity.requestedOrientation = requestedOrientation
                    requestedOrientationListener?.onRequestedOrientationChanged(requestedOrientation)
                }
            }
        }
    }

    fun startListening(activity: Activity) {
        activityRef = WeakReference(activity)
        // The sensor listener is built once; later calls only replace the activity reference and
        // enable it again, while the listener keeps the context it was created with.
        if (orientationListener == null) {
            initOrientationListener()
        }
        orientationListener?.enable()
    }

    fun setOnRequestedOrientationListener(listener: OnRequestedOrientationListener?) {
        requestedOrientationListener = listener
    }

    companion object {
        @JvmField
        val instance = CJPayScreenOrientationUtil()

        @JvmStatic
        fun getInstance(): CJPayScreenOrientationUtil = instance
    }

    /**
     * onRotationChanged receives every raw angle; onRequestedOrientationChanged fires only when a
     * new orientation is requested.
     */
    interface OnRequestedOrientationListener {
        fun onRequestedOrientationChanged(orientation: Int)

        fun onRotationChanged(orientation: Int)
    }
}
