/*
 * Configuration built from a block: the constructor runs the caller's block on a fresh
 * ConfigBuilder and then copies every builder value into a field, so later changes to that builder
 * are not seen. All fields are read-only except extras, and minSize is kept private.
 */
package unnamed

import android.content.Context

import com.google.gson.JsonObject

class AppConfig5(initBlock: Function1<in ConfigBuilder, Unit>) {
    val listener: Log2?
    val tracker: StorageProvider?
    val storage: EventLogger?
    val retryCount: Int
    val autoRefresh: Boolean
    val verbose: Boolean
    val secure: Boolean
    val encoder: EventMonitor?
    val compress: Boolean
    val timeout: Int
    val reportErrors: Boolean
    val crashReporting: Boolean
    val offlineMode: Boolean
    val context: Context?
    private val minSize: Long?
    val maxSize: Long?
    var extras: JsonObject?
    val sendStats: Boolean
    val logEnabled: Boolean
    val trustAll: Boolean
    val prefetch: Boolean

    init {
        // Each instance gets its own builder.
        val builder = ConfigBuilder()
        // The block must run before the copies below, or they would capture the builder's defaults
        // instead of the caller's settings.
        initBlock(builder)
        listener = builder.listener
        tracker = builder.tracker
        storage = builder.storage
        retryCount = builder.retryCount
        autoRefresh = builder.autoRefresh
        verbose = builder.verbose
        secure = builder.secure
        encoder = builder.encoder
        compress = builder.compress
        timeout = builder.timeout
        reportErrors = builder.reportErrors
        crashReporting = builder.crashReporting
        offlineMode = builder.offlineMode
        context = builder.context
        minSize = builder.minSize
        maxSize = builder.maxSize
        extras = builder.extras
        sendStats = builder.sendStats
        logEnabled = builder.logEnabled
        trustAll = builder.trustAll
        prefetch = builder.prefetch
    }
}
