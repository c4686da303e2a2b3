package com.draberen.notes.sync

import android.app.Application
import com.bd.libpay.server.VipServer
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.VipManager

/**
 * The ad-free check asks the membership server (notes.vip.host, here the local replacement) for
 * its time once; with no reward video watched, the app is not ad-free.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerTimeViewModelTest {
    @Test
    fun serverTimeIsFetchedOnce() {
        if (System.getProperty("notes.vip.host") == null) {
            ServerSocket(0).use { System.setProperty("notes.vip.host", "http://127.0.0.1:" + it.localPort) }
        }
        val server = VipServer.start(System.getProperty("notes.vip.host")!!.substringAfterLast(':').toInt())
        try {
            val viewModel = ServerTimeViewModel()
            viewModel.syncState()
            runBlocking { viewModel.fetchServerTime() }

            assertTrue(VipManager.isServerTimeValid())
            assertFalse(viewModel.isAdFree())
        } finally {
            server.stop()
        }
    }
}
