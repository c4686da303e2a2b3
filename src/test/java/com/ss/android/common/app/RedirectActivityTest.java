/*
 * Creates RedirectActivity with an intent URI and a redirect type in its extras and checks what it
 * starts. With the start-activity type it parses the URI back into an intent and starts it. When
 * nothing answers that intent, or no type is given, nothing is started. In all three tests the
 * activity is finishing after onCreate.
 */
package com.ss.android.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The redirect trampoline starts the activity its intent URI names, then closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedirectActivityTest {
    @Test
    public void startsTheActivityOfTheUriAndFinishes() {
        // An explicit component plus an action, so the test can check that both survive the round
        // trip through the URI string.
        Intent target = new Intent("com.example.OPEN").setClassName("com.draberen.notes", "com.mitara.notes.SecureEmptyActivity");
        Intent intent = new Intent()
                .putExtra(RedirectActivity.EXTRA_URI, target.toUri(Intent.URI_INTENT_SCHEME))
                .putExtra(RedirectActivity.EXTRA_TYPE, RedirectActivity.REDIRECT_TYPE_START_ACITVITY);
        RedirectActivity activity = Robolectric.buildActivity(RedirectActivity.class, intent).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mitara.notes.SecureEmptyActivity", started.getComponent().getClassName());
        assertEquals("com.example.OPEN", started.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aUriNoActivityAnswersOnlyFinishes() {
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so this test shows the activity copes with that failure and
        // still finishes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent intent = new Intent()
                .putExtra(RedirectActivity.EXTRA_URI, new Intent("com.example.NOBODY").toUri(Intent.URI_INTENT_SCHEME))
                .putExtra(RedirectActivity.EXTRA_TYPE, RedirectActivity.REDIRECT_TYPE_START_ACITVITY);
        RedirectActivity activity = Robolectric.buildActivity(RedirectActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTypeStartsNothing() {
        // No EXTRA_TYPE is given, and the URI is written with flags 0 rather than the intent
        // scheme.
        Intent intent = new Intent().putExtra(RedirectActivity.EXTRA_URI, new Intent("com.example.OPEN").toUri(0));
        RedirectActivity activity = Robolectric.buildActivity(RedirectActivity.class, intent).create().get();
        // Without a type, no activity is started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
