package com.draberen.notes.ad.splash.ui

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SplashSession
import unnamed.SplashSkippedException

/**
 * Showing reveals the extra UI. Dismissal throws so the caller's collection stops. Clicks are
 * ignored.
 */
internal class ExtraUiVisibilityCollector(private val activity: InsertSplashAdActivity) : FlowCollector<SplashSession.Event> {
    override suspend fun emit(value: SplashSession.Event) {
        when (value) {
            SplashSession.Event.OnShow -> {
                activity.binding.linearLayout.visibility = View.VISIBLE
            }
            is SplashSession.Event.OnDismiss -> {
                throw SplashSkippedException()
            }
            else -> {}
        }
    }
}
