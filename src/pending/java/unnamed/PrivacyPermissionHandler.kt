/*
 * Handles one kind of privacy event by attaching the permissions looked up for it and storing a
 * permission-check result code on the event, timing that work.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl

object PrivacyPermissionHandler {
    @JvmStatic
    fun handlePermissionEvent(privacyEvent: PrivacyEvent) {
        // Only events whose Oooo0() equals -3 go further; all others return unchanged.
        if (privacyEvent.Oooo0() != -3) {
            return
        }

        val permissionInfo = PermissionInfoProvider.Companion.getPermissionInfo(privacyEvent.OooOOoo())
        val heliosEnvImpl = HeliosEnvImpl.get()
        val application = heliosEnvImpl.OooOo0o()

        // The event is left untouched if no permission info matches its key or the application is
        // missing.
        if (permissionInfo != null && application != null) {
            val startTime = System.currentTimeMillis()

            privacyEvent.oo000o(ArrayUtils.toList2(permissionInfo.permissions))

            // Null or empty Oooo00o() stores -4 without checking; otherwise checkMode 1 picks the
            // mode-1 checker, any other value the default one.
            privacyEvent.o00oO0o(
                if (privacyEvent.Oooo00o().isNullOrEmpty()) {
                    -4
                } else {
                    if (permissionInfo.checkMode == 1) {
                        MetricsHub.Companion.checkPermissionsForMode1(application, permissionInfo.permissions)
                    } else {
                        MetricsHub.Companion.checkPermissions(application, permissionInfo.permissions)
                    }
                }
            )

            // Time is measured from before the permission list was set.
            PerformanceTracker.record("checkSelfPermissions", startTime)
        }
    }
}
