/*
 * Wraps a loaded splash ad and its loader, and exposes the events flow it is given as a read-only
 * stream of show, dismiss and click events. Nothing in this class emits events; it only reads the
 * flow passed in. Callers show the ad in a container, collect eventFlow, and finally call close,
 * which destroys the loader and removes the ad's listener.
 */
package unnamed

import android.view.ViewGroup

import com.meishu.sdk.core.ad.splash.ISplashAd
import com.meishu.sdk.core.ad.splash.SplashAdLoader
import com.meishu.sdk.core.loader.InteractionListener

import java.io.Closeable

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SplashSession(
    val sessionId: String,
    private val events: MutableSharedFlow<Event>,
    private val loader: SplashAdLoader,
    private val ad: ISplashAd<InteractionListener>
) : Closeable {
    sealed class Event {
        object OnShow : Event()

        /**
         * Records whether the dismissal came from a skip rather than ending normally.
         */
        data class OnDismiss(val bySkip: Boolean) : Event()

        object OnClick : Event()
    }

    /**
     * Wraps events as read-only, so collectors cannot emit into it.
     */
    val eventFlow: SharedFlow<Event>
        get() = events.asSharedFlow()

    fun showIn(
        containerView: ViewGroup
    ) {
        NoteLog.logInfoTag("noteAD[splash]", "showIn @${sessionId}")
        // Uses the ad passed to the constructor, so showIn only works while close has not yet
        // destroyed its loader.
        ad.showAd(containerView)
    }

    /**
     * Destroys the loader and detaches the ad's interaction listener.
     */
    override fun close() {
        NoteLog.logInfoTag("noteAD[splash]", "close @${sessionId}")
        loader.destroy()
        // Clearing the listener stops the ad from delivering further callbacks after the session
        // is closed.
        ad.setInteractionListener(null)
    }
}
