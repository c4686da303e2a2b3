/*
 * Checks that single taps on a laid-out quick bar report the letter under the finger through its
 * listener. The bar is measured and laid out at 40 by 270 pixels so that touch positions map to
 * fixed rows. Three separate taps follow. The listener records each report as "letter/type".
 */
package mitara.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tap on the collapsed quick bar reports the letter under the finger, "#" last. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RQuickBarTest {

    /**
     * Sends a complete press-and-release at one height, 50 ms apart, so each call is a separate
     * tap rather than part of a drag.
     */
    private static void tap(View view, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, y, 0));
    }

    @Test
    public void aTapOnTheCollapsedBarReportsTheLetterUnderTheFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RQuickBar bar = new RQuickBar(activity, null);
        List<String> heard = new ArrayList<>();
        bar.setQBListener(new RQuickBar.QBListener() {
            @Override public boolean onLetterChanged(String letter, int changedType) {
                heard.add(letter + "/" + changedType);
                return true;
            }
            @Override public void onLetterGridShow() {
            }
        });
        // The bar gets exact sizes before any touch, since the letter under a touch depends on its
        // laid-out height.
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 270);

        // The expected letters fit 27 equal rows of 10 pixels. Height 5 falls in row 0 (A), 125 in
        // row 12 (M) and 265 in row 26 (#).
        tap(bar, 5);
        tap(bar, 125);
        tap(bar, 265);

        // Each tap reports exactly once, and every report carries the slide type.
        assertEquals(List.of("A/" + RQuickBar.LETTER_CHANGED_SLIDE, "M/" + RQuickBar.LETTER_CHANGED_SLIDE,
                "#/" + RQuickBar.LETTER_CHANGED_SLIDE), heard);
    }
}
