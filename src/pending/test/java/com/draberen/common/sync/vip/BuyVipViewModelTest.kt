package com.draberen.common.sync.vip

import android.app.Application
import android.os.Looper
import com.bd.libpay.server.VipServer
import java.net.ServerSocket
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.CashierSdk
import unnamed.VipInfoManager

/**
 * Buying VIP (the purchase sheet's view model): the packages come from the membership server
 * (notes.vip.host, here the local replacement), an order is created there for the chosen paid
 * package, and the payment answers unpaid, so the purchase fails and nobody becomes a member.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuyVipViewModelTest {
    companion object {
        private lateinit var server: VipServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (System.getProperty("notes.vip.host") == null) {
                ServerSocket(0).use { System.setProperty("notes.vip.host", "http://127.0.0.1:" + it.localPort) }
            }
            server = VipServer.start(System.getProperty("notes.vip.host")!!.substringAfterLast(':').toInt())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun <T> awaitValue(read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value within 10 s")
    }

    @Test
    fun buyingVipIsAnsweredUnpaid() {
        CashierSdk.instance.init3(RuntimeEnvironment.getApplication())
        val viewModel = BuyVipViewModel()
        viewModel.loadSubscriptions()
        var offered: com.bd.libpay.Subscription? = null
        viewModel.getFirstPaidSubscription().observeForever { offered = it }
        val subscription = awaitValue { offered }
        assertFalse(subscription.isFree)

        var result: Result<BuyVipViewModel.CreateAndPayResult>? = null
        viewModel.createAndPay("test", subscription, "4.3.1", 1883).observeForever { result = it }

        val failure = awaitValue { result }.exceptionOrNull()
        assertTrue(failure!!.message!!.contains("TT_CJ_PAY_RESULT_FAILED"))
        assertEquals(1, server.orders().size)
        assertFalse(VipInfoManager.getVipInfo()?.isVip ?: false)
    }

    @Test
    fun unreachableServerGivesAnError() {
        val host = System.getProperty("notes.vip.host")
        server.stop()
        try {
            val viewModel = BuyVipViewModel()
            viewModel.loadSubscriptions()
            var error: Throwable? = null
            viewModel.getError().observeForever { error = it }
            assertNotNull(awaitValue { error })
        } finally {
            server = VipServer.start(host!!.substringAfterLast(':').toInt())
        }
    }
}
