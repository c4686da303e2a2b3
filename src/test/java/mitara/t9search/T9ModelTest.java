/*
 * Builds T9Model instances and checks the T9 digit strings of their names. Each word becomes the
 * keys pressed on a phone keypad, Chinese characters are keyed by their pinyin, and the model
 * keeps its id and digits through a Parcel.
 */
package mitara.t9search;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** T9 search keys of names: each word of a name as the digits typed on a phone keypad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class T9ModelTest {

    @Test
    public void namesBecomeKeypadDigitsPerWord() {
        T9Model model = new T9Model(7, "Anna Lee", "");
        assertEquals(1, model.t9Strings.size());
        T9String name = model.t9Strings.get(0);
        // A-n-n-a on a keypad is 2, 6, 6, 2.
        assertEquals("2662", name.get(0).t9Numbers.get(0));
        assertEquals("533", name.get(1).t9Numbers.get(0));
        // L-e-e is 5, 3, 3, and "Lee" starts at index 5 of "Anna Lee", after the four letters and
        // the space.
        assertEquals(5, name.get(1).startIndex);
    }

    @Test
    public void chineseCharsAreTypedByTheirPinyin() {
        T9String name = new T9Model(8, "张三").t9Strings.get(0);
        assertEquals(2, name.size());
        // Each character is a separate word: zhang keys to 9-4-2-6-4 and san to 7-2-6.
        assertEquals("94264", name.get(0).t9Numbers.get(0));
        assertEquals("726", name.get(1).t9Numbers.get(0));
    }

    @Test
    public void survivesAParcel() {
        T9Model model = new T9Model(7, "Émile");
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads from the start of what was written.
        parcel.setDataPosition(0);
        T9Model copy = T9Model.CREATOR.createFromParcel(parcel);
        assertEquals(7, copy.id);
        // É keys as 3 like plain E, so "Émile" gives 3-6-4-5-3 after the round trip.
        assertEquals("36453", copy.t9Strings.get(0).get(0).t9Numbers.get(0));
    }
}
