package com.draberen.notes.sync

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.bytedance.keva.Keva
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The member promotion dialog, started as ReportLoginViewModel starts it (without the day count
 * rolling, as the reward screen asks after a payment): the reward card for a non-member shows its
 * days, and "pay and collect" keeps the bonus days and opens the reward screen with the one-coin
 * payment requested.
 */
@RunWith(RobolectricTestRunner::class)
class MemberPromotionDialogTest {
    @Test
    fun payAndCollectKeepsTheBonusDaysAndOpensTheRewardScreen() {
        val hostController = Robolectric.buildActivity(Activity::class.java).setup()
        val host = hostController.get()
        ReportLoginViewModel.startMemberPromotionDialog(host, 3, 30, null, false)
        val open = shadowOf(host).nextStartedActivity
        val controller = Robolectric.buildActivity(MemberPromotionDialog::class.java, open).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val card = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(card).contains("30 天会员"))
        click(card, "支付并领取")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(controller.get().isFinishing)
        assertEquals(30, Keva.getRepo("promotion").getInt("pay_bonus_days", 0))
        val reward = shadowOf(controller.get()).nextStartedActivity
        assertEquals("com.draberen.notes.sync.MemberRewardActivity", reward.component!!.className)
        assertTrue(reward.getBooleanExtra("show_pay_one_coin", false))
        controller.pause().stop().destroy()
        hostController.pause().stop().destroy()
    }

    companion object {
        private fun root(view: View): SemanticsNode =
            (view as? ViewRootForTest)?.semanticsOwner?.rootSemanticsNode
                ?: (0 until (view as ViewGroup).childCount).asSequence()
                    .mapNotNull { runCatching { root(view.getChildAt(it)) }.getOrNull() }.first()

        private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

        /** The texts of the Compose content under the view, one a line. */
        @JvmStatic
        fun texts(view: View): String =
            nodes(root(view)).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.joinToString("\n")

        /** Taps the Compose element under the view that shows the text. */
        @JvmStatic
        fun click(view: View, text: String) {
            val node = nodes(root(view)).first { n ->
                n.config.getOrNull(SemanticsActions.OnClick) != null &&
                    n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
            }
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }
    }
}
