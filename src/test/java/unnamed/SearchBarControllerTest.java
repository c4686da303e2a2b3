/*
 * Drives a SearchBarController whose createEditText is overridden to return a field laid out in a
 * real activity. Each listener callback is recorded as a string in events, so tests compare the
 * exact order of calls. A second EditText gives the focus somewhere else to go.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The note list's search field: what it tells the list while the user searches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchBarControllerTest {
    /**
     * Entries look like "focus:true", "text:milk" or "cancelled".
     */
    private final List<String> events = new ArrayList<>();
    private EditText field;
    private EditText other;
    private SearchBarController bar;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        field = new EditText(activity);
        other = new EditText(activity);
        root.addView(field);
        root.addView(other);
        activity.setContentView(root);
        // The controller works on the field already in the view hierarchy, so focus and selection
        // behave as on screen.
        bar = new SearchBarController() {
            @Override
            public EditText createEditText() {
                return field;
            }
        };
        // init runs before the listener is set, so only events caused by the tests are recorded.
        bar.init();
        bar.setOnSearchBarChangeListener(new ObservableSearchBar.SearchBarChangeListener() {
            @Override
            public void onSearchTextChanged(String text) {
                events.add("text:" + text);
            }

            @Override
            public void onSearchCancelled() {
                events.add("cancelled");
            }

            @Override
            public void onSearchFocusChanged(boolean textFieldFocused) {
                events.add("focus:" + textFieldFocused);
            }
        });
    }

    @Test
    public void aQueryFocusesTheFieldOnceAndSendsItsText() {
        // Two queries bring one focus:true and two text events. The caret ends at 8, the length of
        // "milk and".
        bar.setQuery("milk");
        bar.setQuery("milk and");

        assertEquals(List.of("focus:true", "text:milk", "text:milk and"), events);
        assertEquals(8, field.getSelectionStart());
    }

    @Test
    public void theSearchStaysActiveWhileTextRemainsAndEndsWhenItIsCleared() {
        bar.setQuery("milk");
        // Moving focus away while text remains sends nothing.
        other.requestFocus();
        assertEquals(List.of("focus:true", "text:milk"), events);

        // Clearing the text sends focus:false and then an empty text, not a cancel.
        field.setText("");
        assertEquals(List.of("focus:true", "text:milk", "focus:false", "text:"), events);
    }
}
