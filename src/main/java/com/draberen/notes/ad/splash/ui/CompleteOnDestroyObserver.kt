package com.draberen.notes.ad.splash.ui

import kotlinx.coroutines.CompletableDeferred
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ends the ad wait if the activity is destroyed mid-show. A second complete is a no-op.
 */
internal class CompleteOnDestroyObserver(private val dismissed: CompletableDeferred<Unit>,private val activity: InsertSplashAdActivity) :
    DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        // activity may also be destroyed during collecting splashAd
        // we need to end showing the ad in that case
        dismissed.complete(Unit)
        // Removed here too, since destroy comes only once.
        activity.lifecycle.removeObserver(this)
    }
}
