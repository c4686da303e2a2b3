/*
 * Creates JumpKllkActivity with a package name under "p" and an id under "id", then checks the
 * view intent it starts and that it finishes. Without "p" nothing is started, yet the activity
 * still finishes.
 */
package com.ss.android.downloadlib.activity;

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
import org.robolectric.annotation.Config;

/** The download helper opens the market page of the package it is given and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JumpKllkActivityTest {
    @Test
    public void opensTheMarketPageOfThePackage() {
        Intent intent = new Intent().putExtra("p", "com.example.game").putExtra("id", 42L);
        JumpKllkActivity activity = Robolectric.buildActivity(JumpKllkActivity.class, intent).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.example.game", started.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPackageOpensNothing() {
        // Only the id is given, and the id alone starts nothing.
        Intent intent = new Intent().putExtra("id", 42L);
        JumpKllkActivity activity = Robolectric.buildActivity(JumpKllkActivity.class, intent).create().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
