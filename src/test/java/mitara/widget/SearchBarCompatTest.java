/*
 * Checks that text typed into the compat search bar reaches its listener with surrounding spaces
 * removed. The bar is attached to a real activity, and the text is set directly on its editor.
 */
package mitara.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import smartisan.widget.SearchBar;

/** The search bar of the note and knowledge-base lists reports what is typed, trimmed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchBarCompatTest {

    @Test
    public void typedTextReachesTheListenerTrimmed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchBarCompat bar = new SearchBarCompat(activity);
        // Attaches the bar to the activity's window before any text is set.
        activity.setContentView(bar);
        List<String> keywords = new ArrayList<>();
        // The adapter lets the test override only the search callback.
        bar.setListener(new SearchBar.ListenerAdapter() {
            @Override
            public void searchText(String keyword) {
                keywords.add(keyword);
            }
        });
        ((EditText) bar.getSearchEditor()).setText("  shopping list ");
        // Only the last keyword is checked, so the test does not depend on how many callbacks one
        // setText causes.
        assertEquals("shopping list", keywords.get(keywords.size() - 1));
    }
}
