/*
 * Starts AppLogSdk: registers flag providers fixed at off, off and on, reads the channel and
 * numeric app id through AppLogHelper, and passes the application and a fixed version info to
 * init.
 */
package unnamed

import android.content.Context
import com.draberen.applogdeviceid.AppLogHelper
import com.mitara.notes.NotesApplication
import kotlin.jvm.JvmStatic

object AppLogInitializer {

    @JvmStatic
    fun initAppLog(context: Context) {
        val upcConfig = UpcConfig.Builder().build()

        AppLogSdk.setFlagOffProvider { isFlagOff() }
        AppLogSdk.setFlagOff2Provider { isFlagOff2() }
        AppLogSdk.setFlagOnProvider { isFlagOn() }
        val channel = AppLogHelper.getChannel(context)
        val appId = AppLogHelper.getAppId().toInt()
        val app = NotesApplication.getInstance()
        val appConfig = AppLogSdk.AppInfo("4.3.1", 43100L, 43100L, upcConfig)
        AppLogSdk.init(channel, appId, {getDeviceId()}, app, appConfig)
    }

    private fun isFlagOn(): Boolean {
        return true
    }

    private fun isFlagOff2(): Boolean {
        return false
    }

    private fun isFlagOff(): Boolean {
        return false
    }

    private fun getDeviceId(): String {
        // Given to init as a lambda, so each call reads the current id, and a null id becomes an
        // empty string.
        return AppLogHelper.getDid() ?: ""
    }

}
