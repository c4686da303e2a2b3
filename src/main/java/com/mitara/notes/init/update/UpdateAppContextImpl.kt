/*
 * Supplies app identity values to an update component through the AppCommonContext interface. The
 * app context and package version are read once, at construction. Channel and device id are
 * fetched from AppLogHelper on each call. The other members return fixed constants or null. The
 * manifest, plain and update version getters all share the same two fields, so they always agree.
 */
package com.mitara.notes.init.update

import android.content.Context
import android.content.pm.PackageManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.draberen.applogdeviceid.AppLogHelper
import com.mitara.notes.NotesApplication
import com.mitara.notes.base.R
import kotlin.ReplaceWith

class UpdateAppContextImpl : AppCommonContext {
    private val mContext: Context
    private lateinit var versionName: String
    /**
     * Stays 0 when the package lookup fails, so every version-code getter then returns 0.
     */
    private var packageVersionCode = 0

    /**
     * Both version fields are filled from this app's own PackageInfo. A missing package is caught
     * and only logged, so construction does not throw.
     */
    init {
        mContext = NotesApplication.getAppContext()
        try {
            val pi = getContext().packageManager.getPackageInfo(getContext().packageName, 0)
            // A null versionName from the package manager is stored as an empty string.
            versionName = pi.versionName ?: ""
            packageVersionCode = pi.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getStringAppName(): String {
        return mContext.getString(R.string.new_notes_name)
    }

    override fun getAppName(): String {
        return "notes_stone"
    }

    override fun getManifestVersion(): String {
        return versionName
    }

    override fun getManifestVersionCode(): Int {
        return packageVersionCode
    }

    override fun getVersion(): String {
        return versionName
    }

    override fun getVersionCode(): Int {
        return packageVersionCode
    }

    override fun getUpdateVersionCode(): Int {
        return packageVersionCode
    }

    @Deprecated("Deprecated in Java",
        ReplaceWith("0")
    )
    override fun getAbFlag(): Long {
        return 0
    }

    override fun getSdkAppId(): Nothing? {
        return null
    }

    override fun getAid(): Int {
        return 1883
    }

    /**
     * Reads the channel again on every call, so a channel changed inside AppLogHelper shows up
     * without rebuilding this object.
     */
    override fun getChannel(): String {
        val channel = AppLogHelper.getChannel(mContext)
        return channel
    }

    /**
     * Returns the same value as getChannel.
     */
    override fun getTweakedChannel(): String {
        val channel = AppLogHelper.getChannel(mContext)
        return channel
    }

    /**
     * A null device id, which can occur before AppLogHelper has one, becomes an empty string, so
     * callers always receive a non-null String.
     */
    override fun getDeviceId(): String {
        val deviceId = AppLogHelper.getDid()
        return if (deviceId != null) deviceId else ""
    }

    override fun getFeedbackAppKey(): String {
        return "YOUR_FEEDBACK_APP_KEY"
    }

    override fun getAbGroup(): Nothing? {
        return null
    }

    override fun getAbVersion(): Nothing? {
        return null
    }

    override fun getAbFeature(): Nothing? {
        return null
    }

    override fun getAbClient(): Nothing? {
        return null
    }

}
