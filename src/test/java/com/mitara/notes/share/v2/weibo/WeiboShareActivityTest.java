/*
 * Opens the SDK share activity twice through share(): once answered as cancelled, and once as a
 * RESULT_OK carrying the SDK's failure result and an error text. Both runs must finish, and only
 * the failure may show a toast. share() builds the activity with a note's text, takes the intent
 * it started for a result, checks that the text went along, and delivers the given answer.
 */
package com.mitara.notes.share.v2.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Share to Weibo through the SDK: cancelled on the Weibo app's share screen it just closes; failed there, it says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class WeiboShareActivityTest {
    @Test
    public void theShareScreenCancelledClosesQuietlyAndFailedTellsTheUser() {
        WeiboUtil.init(RuntimeEnvironment.getApplication()); // as the app start does
        ActivityController<WeiboShareActivity> cancelled = share(Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.get().isFinishing());
        // Toasts reach the shadow through the main looper, so it is idled before counting. A count
        // of 0 is the check that cancelling stays silent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        ActivityController<WeiboShareActivity> failed = share(Activity.RESULT_OK, new Intent()
                .putExtra(WBAPIFactory.EXTRA_RESULT, WBAPIFactory.RESULT_FAIL).putExtra(WBAPIFactory.EXTRA_ERROR, "no network"));
        assertTrue(failed.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        // The toast's text is read from the message TextView in its view and compared with the
        // failed-share string.
        assertEquals(failed.get().getString(R.string.sinaweibo_share_failed), message.getText().toString());
        cancelled.destroy();
        failed.destroy();
    }

    /** Opens the share for a note's text; the Weibo share screen gets it and answers as given. */
    private static ActivityController<WeiboShareActivity> share(int resultCode, Intent answer) {
        ActivityController<WeiboShareActivity> controller = Robolectric.buildActivity(WeiboShareActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, "A note to share")).setup();
        // getNextStartedActivityForResult takes the recorded start together with its request code.
        // Only its intent is used, both to read the text and to answer it.
        Intent screen = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals("A note to share", screen.getStringExtra(WBAPIFactory.EXTRA_TEXT));
        // The activity must still be open before the answer arrives, so the finishing that the
        // caller checks comes from the result and not from setup.
        assertFalse(controller.get().isFinishing());
        // receiveResult looks up the request code recorded for this intent and calls
        // onActivityResult with the given code and data. The data is null in the cancelled case.
        shadowOf(controller.get()).receiveResult(screen, resultCode, answer);
        return controller;
    }
}
