/*
 * Checks the buy-VIP screen end to end against a local membership server that is started once for
 * the whole class and stopped after it. The test stores a non-member membership and opens the
 * activity. It waits for the package list to fill from the server, ticks the agreement and taps
 * buy. It then reads the fragment result the screen posts and checks the orders the server
 * recorded.
 */
package com.draberen.common.sync.vip

import android.app.Application
import android.os.Looper
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.bd.ai.VipInfo
import com.bd.libpay.server.VipServer
import com.draberen.common.sync.R
import com.draberen.notes.skin.framework.SkinManager
import java.net.ServerSocket
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.VipInfoManager

/**
 * The buy-VIP screen: it lists the paid packages of the membership server; buying one with the
 * agreement ticked answers unpaid, so the screen reports no purchase and nobody becomes a member.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuyVipActivityTest {
    companion object {
        private lateinit var server: VipServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The host is a JVM-wide system property, so a value already set by an earlier test
            // class is reused. Otherwise binding port 0 gets a free port from the OS, and the
            // socket is closed again before the server binds that port.
            if (System.getProperty("notes.vip.host") == null) {
                ServerSocket(0).use { System.setProperty("notes.vip.host", "http://127.0.0.1:" + it.localPort) }
            }
            server = VipServer.start(System.getProperty("notes.vip.host")!!.substringAfterLast(':').toInt())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Polls for up to 10 seconds and throws AssertionError on timeout. Between checks it runs the
     * main looper's pending work, so callbacks posted by background network calls get delivered.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun buyingAPackageIsAnsweredUnpaid() {
        // The membership a signed-in user's start-up fetch stores: not a member.
        VipInfoManager.setVipInfo(VipInfo(1, 0, 0, 5, 0, 0, 0))
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(BuyVipActivity::class.java).setup()
        val activity = controller.get()
        var bought: Boolean? = null
        // The listener is registered before the click so the result cannot be missed. `bought`
        // stays null until it arrives, which lets the wait below tell "no answer yet" apart from
        // an answer of false.
        activity.supportFragmentManager.setFragmentResultListener("buy_vip_request", activity) { _, result ->
            bought = result.getBoolean("resultKey")
        }
        val packages = activity.findViewById<RecyclerView>(R.id.vip_package)!!
        // The adapter is filled asynchronously from the server and may not exist yet, so a missing
        // adapter counts as zero items.
        waitFor { (packages.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, packages.adapter!!.itemCount) // the paid packages, the reward page's one-coin offer among them

        activity.findViewById<CheckBox>(R.id.vip_protocol_cb)!!.isChecked = true
        activity.findViewById<android.view.View>(R.id.btn_buy)!!.performClick()
        waitFor { bought != null }

        assertFalse(bought!!)
        // Exactly one order on the server shows that the tap reached it once, even though the
        // answer was unpaid.
        assertEquals(1, server.orders().size)
        assertFalse(VipInfoManager.getVipInfo()!!.isVip)
        controller.pause().stop().destroy()
    }
}
