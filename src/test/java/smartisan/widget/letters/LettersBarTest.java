/*
 * Checks the letters bar's drag reporting. The bar gets three letters plus the pound entry, is
 * laid out at 40 by 400 pixels, and is drawn once. It then receives a press, three moves and a
 * release. The listener collects each reported letter string, and the expected list fixes both
 * which touches report and in what order.
 */
package smartisan.widget.letters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

/** The letters bar reports the letter under the finger as it moves and at release. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LettersBarTest {

    /**
     * Builds a touch at x 10 with equal down and event times. Only the action and the height vary
     * between calls.
     */
    private static MotionEvent event(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, y, 0);
    }

    @Test
    public void aDragReportsEachNewLetterAndTheOneUnderTheFingerAtRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LettersBar bar = new LettersBar(activity);
        // The list must be mutable because the pound entry is appended after the letters built
        // from strings.
        List<LBLetter> letters = new ArrayList<>(List.of(LBLetter.fromLetter("A"), LBLetter.fromLetter("B"),
                LBLetter.fromLetter("C")));
        letters.add(LBLetter.POUND);
        bar.setLetters(letters);
        List<String> heard = new ArrayList<>();
        bar.setListener(letter -> heard.add(letter));
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 400);
        bar.draw(new Canvas(Bitmap.createBitmap(40, 400, Bitmap.Config.ARGB_8888)));

        // With four rows of 100 pixels, 50 and 60 lie in A's row, 150 in B's and 350 in the pound
        // row. The expected list shows no report for the press or the small move. Each move into a
        // new row reports once, and the release reports the letter under the finger again even
        // though it is unchanged.
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 60));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 150));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 350));
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 350));

        assertEquals(List.of("B", "#", "#"), heard);
    }
}
