package com.draberen.notes.ad.splash.ui

import android.view.View
import unnamed.FlowCollector
import unnamed.SplashAd
import unnamed.SplashAdException

/**
 * Ready reveals the extra UI. Error throws so the caller's collection stops. Other states are
 * ignored.
 */
internal class ExtraUiVisibilityCollector(private val activity: InsertSplashAdActivity) : FlowCollector<SplashAd.State> {
    override suspend fun emit(value: SplashAd.State) {
        when (value) {
            SplashAd.State.Ready -> {
                activity.binding.extraUi.visibility = View.VISIBLE
            }
            is SplashAd.State.Error -> {
                throw SplashAdException()
            }
            else -> {}
        }
    }
}
