/*
 * Feeds a KeyboardRelativeLayout four IME inset snapshots in turn and records what its listener
 * hears and which local broadcasts arrive. Listener calls and broadcasts follow different rules. A
 * new height while the keyboard stays up reaches the listener again, but a broadcast comes only
 * when visibility flips. A repeated hide reaches neither.
 */
package com.mitara.notes.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The editor's root layout turns IME insets into keyboard show/hide events for its listeners and
 * one local broadcast per flip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyboardRelativeLayoutTest {

    /**
     * Builds insets that carry only the IME type, with the keyboard height as the bottom inset and
     * the visibility flag set on its own, since the layout is judged on both.
     */
    private static WindowInsetsCompat ime(boolean visible, int height) {
        return new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, height))
                .setVisible(WindowInsetsCompat.Type.ime(), visible)
                .build();
    }

    @Test
    public void imeInsetsReachListenersAndBroadcastOncePerFlip() {
        Context context = RuntimeEnvironment.getApplication();
        KeyboardRelativeLayout layout = new KeyboardRelativeLayout(context);
        List<String> events = new ArrayList<>();
        layout.addOnKeyboardStateListener(new KeyboardRelativeLayout.OnKeyboardStateChangeListener() {
            @Override
            public void onKeyBoardShow(int keyBoardHeight, int totleHeight) {
                events.add("show " + keyBoardHeight);
            }

            @Override
            public void onKeyBoardHide() {
                events.add("hide");
            }
        });
        List<Boolean> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Reads the state with a default of false, so only a broadcast that carries true
                // can produce the true entry expected for the show.
                broadcasts.add(intent.getBooleanExtra("KEY_KEYBOARD_STATE", false));
            }
        }, new IntentFilter("com.mitara.notes.ACTION_KEYBOARD_STATE_CHANGED"));

        // Sequence: show at 600, show at 700, then two hides. The expected outcome is three
        // listener events, with the second hide dropped, and two broadcasts, true then false.
        for (WindowInsetsCompat insets : List.of(ime(true, 600), ime(true, 700), ime(false, 0), ime(false, 0))) {
            ViewCompat.dispatchApplyWindowInsets(layout, insets);
            // LocalBroadcastManager delivers through a handler on the main looper, so idling after
            // each dispatch lets each broadcast land before the next insets arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("show 600", "show 700", "hide"), events);
        assertEquals(List.of(true, false), broadcasts);
    }
}
