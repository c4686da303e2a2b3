/*
 * Times an app launch from the first pending activity start to the next rendered frame after a
 * resumed activity draws, and reports it through appLaunchedCallback. recordAppCreation stores a
 * realtime stamp, and startPendingLaunch derives the elapsed time since that stamp.
 * startPendingLaunch opens the "App Launch" trace and the single PendingLaunch.
 * observeActivityDraw consumes that launch on a rendered frame. checkPendingLaunch drops the
 * launch once a posted main-thread check is over 500 ms old, and closes the trace there.
 */
package unnamed

import android.app.Activity
import android.os.SystemClock
import papa.internal.OooO0OO

internal class AppLaunchTracker(
  val appLaunchedCallback: (AppLaunchData) -> Unit,
) {
  class AppLaunchData(
    val trampoline: Boolean,
    val startUptimeMillis: Long,
    val startRealtimeMillis: Long,
    val endUptimeMillis: Long,
    val invisibleDurationRealtimeMillis: Long?,
    val activityStartingTransition: ActivityStartingTransition
  )

  private var createdRealtimeMillis: Long? = null
  /**
   * Holds at most one launch; it is set by startPendingLaunch and cleared by a rendered frame or a
   * stale check.
   */
  private var pendingLaunch: PendingLaunch? = null

  fun recordAppCreation() {
    createdRealtimeMillis = SystemClock.elapsedRealtime()
  }

  fun startPendingLaunch(activityHash: String) {
    // Later starts are ignored while a launch is pending, so the first activity's hash and
    // timestamps win.
    if (pendingLaunch == null) {
      // The shared active flag also gates stopping the trace in checkPendingLaunch.
      if (!TraceController.isActive()) {
        TraceHelper.startTrace("App Launch")
        TraceController.setActive(true)
      }

      pendingLaunch = PendingLaunch(
        invisibleDurationRealtimeMillis = createdRealtimeMillis?.let {
          // This is null if recordAppCreation never ran; for example, creation at 1000 and a start
          // at 1700 give 700.
          SystemClock.elapsedRealtime() - it
        },
        startUptimeMillis = SystemClock.uptimeMillis(),
        startRealtimeMillis = SystemClock.elapsedRealtime(),
        activityHash = activityHash
      )
    }
  }

  fun observeActivityDraw(
    resumedActivity: Activity,
    resumedActivityHash: String,
    activityStartingTransition: ActivityStartingTransition
  ) {
    if (pendingLaunch == null) return

    val window = resumedActivity.window

    window.OooO0OO {
      FrameDispatcher.postOnCurrentFrameRendered(object : FrameCallback {
        override fun onFrameRendered(frameRenderedUptime: Long) {
          // Re-read at frame time, since an earlier frame or a stale check may already have
          // cleared it; clearing here lets only one frame report.
          val currentPendingLaunch = pendingLaunch ?: return
          pendingLaunch = null

          val invisibleDurationRealtimeMillis =
            currentPendingLaunch.invisibleDurationRealtimeMillis

          // Launches after less than 500 ms of invisibility are not reported.
          if (invisibleDurationRealtimeMillis == null || invisibleDurationRealtimeMillis >= 500L) {
            // trampoline is true when the drawing activity differs from the one that began the
            // launch.
            val appLaunchData = AppLaunchData(
              trampoline = currentPendingLaunch.activityHash != resumedActivityHash,
              startUptimeMillis = currentPendingLaunch.startUptimeMillis,
              startRealtimeMillis = currentPendingLaunch.startRealtimeMillis,
              endUptimeMillis = UptimeConversions.toMillis(frameRenderedUptime),
              invisibleDurationRealtimeMillis = invisibleDurationRealtimeMillis,
              activityStartingTransition = activityStartingTransition,
            )

            appLaunchedCallback(appLaunchData)
          }
        }
      })
    }
  }

  fun checkPendingLaunch() {
    pendingLaunch?.run {
      // For example, if the check ran at uptime 2000, a call at 2600 is stale (600 > 500), while a
      // call at 2400 reschedules.
      if (isStale()) {
        if (TraceController.isActive()) {
          TraceHelper.stopTrace("App Launch")
          TraceController.setActive(false)
        }

        pendingLaunch = null
      } else {
        rescheduleCheck()
      }
    }
  }

  private class PendingLaunch(
    val startUptimeMillis: Long,
    val startRealtimeMillis: Long,
    val invisibleDurationRealtimeMillis: Long?,
    val activityHash: String
  ) {
    private var checkUptimeMillis: Long? = null

    // Stale once the posted check ran more than 500 ms ago.
    fun isStale() =
      checkUptimeMillis?.let { SystemClock.uptimeMillis() - it > 500L } == true

    fun rescheduleCheck() {
      // Resetting first keeps isStale false until the newly posted runnable actually runs.
      checkUptimeMillis = null
      // Removing before posting leaves only one queued check for this launch.
      SystemHooks.mainHandler().removeCallbacks(checkRunnable)
      SystemHooks.mainHandler().post(checkRunnable)
    }

    private val checkRunnable = Runnable {
      checkUptimeMillis = SystemClock.uptimeMillis()
    }
  }
}
