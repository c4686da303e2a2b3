package com.draberen.common.sync.vip

import android.app.Application
import android.os.Looper
import java.net.ServerSocket
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The purchase sheet's view model when the membership server (notes.vip.host) does not answer:
 * loading the packages ends in an error, on which the sheet toasts and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuyVipViewModelTest {
    @Test
    fun unreachableServerGivesAnError() {
        if (System.getProperty("notes.vip.host") == null) {
            ServerSocket(0).use { System.setProperty("notes.vip.host", "http://127.0.0.1:" + it.localPort) }
        }
        val viewModel = BuyVipViewModel()
        viewModel.loadSubscriptions()
        var error: Throwable? = null
        viewModel.getError().observeForever { error = it }

        val end = System.currentTimeMillis() + 10_000
        while (error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(error)
    }
}
