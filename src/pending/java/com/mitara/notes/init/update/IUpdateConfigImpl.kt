/*
 * Builds the update library's UpdateConfig once, when the object is constructed, and returns that
 * same instance on every getUpdateConfig call. The config wraps a new UpdateAppContextImpl, so
 * that class's package lookup also runs at construction.
 */
package com.mitara.notes.init.update

import com.draberen.applogdeviceid.AppLogHelper
import com.mitara.notes.NotesApplication
import com.mitara.notes.base.R
import com.ss.android.update.IUpdateConfig
import com.ss.android.update.UpdateConfig
import com.ss.android.update.UpdateStrategyInfo
import java.util.concurrent.Executors
import unnamed.NoteLog

class IUpdateConfigImpl : IUpdateConfig {
    private val updateConfig: UpdateConfig

    init {
        this.updateConfig = createUpdateConfig()
    }

    /**
     * A single-thread executor runs update tasks one at a time in submission order. The force-exit
     * callback only logs. The device id is read from AppLogHelper once, here, so a later id is not
     * picked up. The FileProvider authority is the package name plus ".FileProvider".
     */
    private fun createUpdateConfig(): UpdateConfig {
        return UpdateConfig.Builder()
            .setAppCommonContext(UpdateAppContextImpl())
            .executorService(Executors.newSingleThreadExecutor())
            .setIUpdateForceExit {
                NoteLog.logDebug("Update force exit!!!")
            }
            .setNotifyIcon(R.drawable.notes_launcher)
            .deviceId(AppLogHelper.getDid())
            .setUpdateActivityClassName("com.draberen.notes.sync.MoreActivity")
            .isUpdateActivityOff(true)
            .setFormalAuthority(NotesApplication.getAppContext().packageName + ".FileProvider")
            .setUpdateStrategyInfo(UpdateStrategyInfo())
            .build()
    }

    override fun getUpdateConfig(): UpdateConfig {
        return updateConfig
    }

}
