/*
 * Wires an EditText supplied by a subclass into a search bar that reports text changes and an
 * active/inactive state to one SearchBarChangeListener. init must run before setQuery, because
 * both use the field it fills. The bar becomes active when the field gains focus, and inactive
 * only once the field has neither focus nor text. Each state change is reported once.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mitara.notes.widget.SimpleTextWatcher;

public abstract class SearchBarController implements ObservableSearchBar {

    public abstract EditText createEditText();

    public void init() {
        // Later calls return early, so the listeners are attached only once.
        if (initialized) return;

        initialized = true;

        editText = createEditText();

        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // An empty query only requests focus and leaves the text alone. Returning false
                // lets the default long-press handling still run.
                setQuery("");

                return false;
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setActive();
                } else {
                    onFocusLost();
                }
            }
        });

        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text while the field is unfocused deactivates the bar here, since
                // no focus event would fire in that case.
                onFocusLost();

                if (listener != null) {
                    listener.onSearchTextChanged(s.toString());
                }
            }
        });
    }

    public void setQuery(String query) {
        EditText et = editText;
        et.requestFocus();
        // A null or empty query keeps the existing text. Otherwise the cursor goes after the last
        // character.
        if (!TextUtils.isEmpty(query)) {
            et.setText(query);
            et.setSelection(query.length());
        }
    }

    @Override
    public void setOnSearchBarChangeListener(SearchBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Requires both no focus and empty text. A field left with text therefore stays active after
     * losing focus.
     */
    private void onFocusLost() {
        if (!editText.hasFocus() && TextUtils.isEmpty(editText.getText())) setInactive();
    }

    private void setInactive() {
        // The flag guard means the listener hears only real transitions, never repeats.
        if (active) {
            active = false;
            if (listener != null) {
                listener.onSearchFocusChanged(false);
            }
        }
    }

    protected void setActive() {
        if (!active) {
            active = true;
            if (listener != null) {
                listener.onSearchFocusChanged(true);
            }
        }
    }

    private EditText editText;
    private SearchBarChangeListener listener;

    private boolean active = false;
    private boolean initialized;
}
