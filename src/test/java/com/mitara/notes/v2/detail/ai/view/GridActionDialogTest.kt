/*
 * Clears VipInfoManager's member data, then shows GridActionDialog with one entry, the polish
 * action from AIActionFactory. It taps the quota line, then the shortcut entry. The
 * OnActionSelected lambda records its three arguments in tapped so the test can check what the
 * sheet passed on. The shortcut tap is checked through the next activity start recorded for the
 * host activity.
 */
package com.mitara.notes.v2.detail.ai.view

import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.mitara.notes.base.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AIActionFactory
import unnamed.Action
import unnamed.OnActionSelected
import unnamed.VipInfoManager

/**
 * The AI action sheet under the app's Application with nobody signed in: its quota line offers the
 * free AI uses for signing in and hands the tap to the editor without member data, and its
 * shortcut entry sends the user to sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class GridActionDialogTest {
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    @Test
    fun signedOutUserIsSentToSignIn() {
        val activity = controller.get()
        // Null member data stands for nobody being signed in.
        VipInfoManager.setVipInfo(null)
        val polish = AIActionFactory.createPolishAction()
        val actions = listOf(Action(polish.actionId, activity.getString(polish.nameRes), polish.iconRes))
        var tapped: Array<Any?>? = null
        val sheet = GridActionDialog(activity, actions, true, activity,
            OnActionSelected { vipInfo, dialog, limited -> tapped = arrayOf(vipInfo, dialog, limited) }, Fragment())
        sheet.dialog.show()
        // Idling lets the dialog finish showing before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val quota = sheet.dialog.requireViewById<TextView>(R.id.quota_ai_name)
        // The expected text is the resource passed through Html.fromHtml and taken as plain
        // characters.
        assertEquals(Html.fromHtml(activity.getString(R.string.login_for_ai_free_time)).toString(), quota.text.toString())
        quota.performClick()
        assertNotNull(tapped)
        // The member data, the first argument, must be null, and the limited flag, the third, must
        // be false. The dialog argument is not checked.
        assertNull(tapped!![0])
        assertEquals(false, tapped!![2])

        sheet.dialog.requireViewById<View>(R.id.edit_rag_shortcut).performClick()
        // nextStartedActivity takes the start caused by the shortcut tap, and its component is
        // matched by class name.
        assertEquals("com.draberen.notes.sync.MainSyncActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
        // Closes the sheet before tearDown destroys the activity.
        sheet.dismiss2()
    }
}
