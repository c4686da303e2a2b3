package unnamed

import android.app.Activity
import android.app.Application
import android.widget.TextView
import com.bd.librag.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The error handler the knowledge-base screens hand to withProgressDialog: a server answer that
 * the login is gone (10005) opens the account screen; another server error shows the screen's own
 * failure text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RagErrorHandlerTest {
    @Test
    fun loginGoneOpensAccountScreenOtherErrorsToastTheScreensText() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val failed = activity.getString(R.string.rag_kb_subscribe_failed)

        createErrorHandler(activity, failed)(ApiException(10005, "not logged in"))
        assertEquals("com.draberen.notes.sync.MainSyncActivity",
            shadowOf(activity).nextStartedActivity.component?.className)

        createErrorHandler(activity, failed)(ApiException(20001, "server"))
        assertNull(shadowOf(activity).nextStartedActivity)
        val shown = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.message)!!
        assertEquals(failed, shown.text.toString())
    }
}
