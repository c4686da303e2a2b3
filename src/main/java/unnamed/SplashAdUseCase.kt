/*
 * Loads one splash ad through the SDK's SplashAdLoader and suspends until the SDK reports either
 * an error or a ready ad. Only the first of those two callbacks resumes the caller: an error
 * destroys the loader and yields a failure holding a SplashAdException, while a ready ad yields a
 * SplashSession. That session carries the load tag, a shared flow of show, click and dismiss
 * events, the loader and the ad. Request, error and show timings go to AdTimingReporter, measured
 * from just before the loader is built. lastShownAt is shared by every instance and only appears
 * in the load log.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.splash.ISplashAd
import com.meishu.sdk.core.ad.splash.SplashAdEventListener
import com.meishu.sdk.core.ad.splash.SplashAdLoader
import com.meishu.sdk.core.loader.InteractionListener
import com.meishu.sdk.core.utils.AdErrorInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.NoteLog.logDebugTag
import unnamed.NoteLog.logInfoTag

class SplashAdUseCase @Inject constructor(
    @ApplicationContext private val appContext: Context
) {
    /**
     * SimpleDateFormat is built without an explicit locale, so it uses the default one.
     */
    @SuppressLint("SimpleDateFormat")
    companion object {
        /**
         * Shared across all instances and set on each ad exposure; 0 means nothing has been shown
         * yet, and the load log then prints 0 instead of a date.
         */
        private var lastShownAt: Long = 0

        /**
         * Under PUBLICATION, concurrent first reads may each build a format, but only one value is
         * kept and returned afterwards.
         */
        private val dateFormat: SimpleDateFormat by lazy(
            LazyThreadSafetyMode.PUBLICATION,
            ::createDateFormat
        )

        private fun createDateFormat(): SimpleDateFormat {
            // Formats to millisecond precision with a numeric zone offset such as +0800.
            return SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSSZ")
        }
    }

    /**
     * The message joins errorType, code and message with underscores, and the full error info
     * stays available as e.
     */
    class SplashAdException(val e: AdErrorInfo) : RuntimeException(
        "${e.errorType}_${e.code}_${e.message}"
    )

    /**
     * Returns after the first onAdError or onAdReady. The tag built below is the current millis
     * plus a random non-negative long, so concurrent loads can be told apart in the logs and in
     * the session.
     */
    suspend fun loadSplashAd(width: Int, height: Int): Result<SplashSession> {
        return suspendCancellableCoroutine { continuation ->
            val tag =
                System.currentTimeMillis().toString() + "." + Random.nextLong(0, Long.MAX_VALUE)
            // Asks for up to 3 ads, full screen, with the skip button visible, at the caller's
            // size.
            val splashAdSlot = MsAdSlot.Builder()
                .setPid("YOUR_SPLASH_PID")
                .setFetchCount(3)
                .setWidth(width)
                .setHeight(height)
                .setSplashIsFullScreen(true)
                .setIsHideSkipBtn(false)
                .build()
            logInfoTag(
                "noteAD[splash]",
                "LoadSplashAdUseCase load @$tag.pid: YOUR_SPLASH_PID, width: ${splashAdSlot.width}, height: ${splashAdSlot.height}, last shown at: ${if (lastShownAt > 0) dateFormat.format(Date(lastShownAt)) else 0}"
            )

            // Assigned right after construction; the listener only reads it from callbacks
            lateinit var splashAdLoader: SplashAdLoader
            // Keeps only the latest ad event when no collector is ready
            val statusChannel = MutableSharedFlow<SplashSession.Event>(0, 1, BufferOverflow.DROP_OLDEST)
            // Set only by onAdSkip and read when the ad closes, so OnDismiss(true) means a skip
            // came before the close.
            var skipped = false

            // Base time for every elapsed value reported below, so the show time includes the load
            // time.
            val startTime = System.currentTimeMillis()
            splashAdLoader = SplashAdLoader(
                appContext,
                null,
                splashAdSlot,
                object : SplashAdEventListener {
                    override fun onAdError(errorInfo: AdErrorInfo) {
                        logInfoTag("noteAD[splash]", "LoadSplashAdUseCase onAdError @$tag")
                        AdTimingReporter.reportRequestError(
                            errorInfo.errorType,
                            System.currentTimeMillis() - startTime,
                            errorInfo.code
                        )
                        // Once the caller has been resumed or cancelled, a later error is only
                        // logged and reported; it neither destroys the loader nor resumes again.
                        if (continuation.isActive) {
                            splashAdLoader.destroy()
                            continuation.resume(Result.failure(SplashAdException(errorInfo)))
                        }
                    }

                    override fun onAdPresent(splashAd: ISplashAd<*>?) {
                        logInfoTag("noteAD[splash]", "LoadSplashAdUseCase onAdPresent @$tag")
                    }

                    override fun onAdReady(splashAd: ISplashAd<InteractionListener>) {
                        // A missing data object or SDK name is reported as "Unknown".
                        val sdkName = splashAd.data?.sdkName ?: "Unknown"
                        logInfoTag(
                            "noteAD[splash]",
                            "LoadSplashAdUseCase onAdReady @$tag, ${splashAd.data?.ecpm}, sdkName: $sdkName"
                        )
                        AdTimingReporter.reportRequestAd(
                            sdkName,
                            System.currentTimeMillis() - startTime
                        )
                        // Listeners and the session are created only while the caller still waits;
                        // a ready ad that arrives after cancellation is ignored.
                        if (continuation.isActive) {
                            splashAd.setInteractionListener(object : InteractionListener {
                                override fun onAdExposure() {
                                    logInfoTag("noteAD[splash]", "LoadSplashAdUseCase onAdExposure @$tag")
                                    // tryEmit never suspends, and under DROP_OLDEST a newer event
                                    // replaces an older one that no collector has taken yet.
                                    statusChannel.tryEmit(SplashSession.Event.OnShow)
                                    // Read by the next load's log line in any instance.
                                    lastShownAt = System.currentTimeMillis()
                                    AdTimingReporter.reportShowAd(
                                        sdkName,
                                        System.currentTimeMillis() - startTime
                                    )
                                }

                                override fun onAdClicked() {
                                    logInfoTag(
                                        "noteAD[splash]", "LoadSplashAdUseCase onAdClicked @$tag"
                                    )
                                    statusChannel.tryEmit(SplashSession.Event.OnClick)
                                }

                                override fun onAdClosed() {
                                    logInfoTag(
                                        "noteAD[splash]",
                                        "LoadSplashAdUseCase onAdClosed @$tag, skipped: $skipped"
                                    )
                                    // Carries the skip flag captured by onAdSkip.
                                    statusChannel.tryEmit(SplashSession.Event.OnDismiss(skipped))
                                }
                            })
                            val splashAdStatus = SplashSession(
                                tag,
                                statusChannel,
                                splashAdLoader,
                                splashAd
                            )
                            // If the caller is cancelled before it receives the session, this
                            // handler destroys the loader and closes the session so neither leaks.
                            continuation.resume(Result.success(splashAdStatus)) {
                                splashAdLoader.destroy()
                                splashAdStatus.close()
                            }
                        }
                    }

                    override fun onAdTimeOver(splashAd: ISplashAd<*>?) {
                        logInfoTag("noteAD[splash]", "LoadSplashAdUseCase onAdTimeOver @$tag")
                    }

                    override fun onAdTick(leftMilliseconds: Long) {
                        logDebugTag(
                            "noteAD[splash]",
                            "LoadSplashAdUseCase onAdTick @$tag leftMilliseconds = $leftMilliseconds"
                        )
                    }

                    override fun onAdSkip(splashAd: ISplashAd<*>?) {
                        logInfoTag("noteAD[splash]", "LoadSplashAdUseCase onAdSkip @$tag")
                        // Reported later by onAdClosed through OnDismiss.
                        skipped = true
                    }
                },
                5_000
            )
            // Starts the request; the listener above fires on later SDK callbacks.
            splashAdLoader.loadAd()
            // Releases the loader if the caller stops waiting before any callback resumes.
            continuation.invokeOnCancellation {
                splashAdLoader.destroy()
            }
        }
    }
}
