/*
 * Wires a subclass-supplied EditText into a search bar that reports two things to an optional
 * listener: entering or leaving search state, and each text change. Search state turns on when the
 * field gains focus, and turns off only when the field has neither focus nor text. A flag makes
 * each transition report once. initialize must run before setSearchText, which uses the field it
 * creates.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mitara.notes.widget.SimpleTextWatcher;

public abstract class SearchBarBase implements SearchBarHost {
   private SearchBarHost.SearchListener listener;
   private EditText searchEditText;
   private boolean initialized;
   private boolean hasFocusState = false;

   private void onFocusLost() {
      // Both conditions are needed: an unfocused field that still has text, or a focused empty
      // one, stays in search state.
      if (!this.searchEditText.hasFocus() && TextUtils.isEmpty(this.searchEditText.getText())) {
         this.notifyFocus();
      }

   }

   private void notifyFocus() {
      // Only a true-to-false change notifies, so repeated calls from focus and text events report
      // once.
      if (this.hasFocusState) {
         this.hasFocusState = false;
         SearchBarHost.SearchListener current = this.listener;
         if (current != null) {
            current.onSearchStateChanged(false);
         }
      }

   }

   protected void setFocusedState() {
      if (!this.hasFocusState) {
         this.hasFocusState = true;
         SearchBarHost.SearchListener current = this.listener;
         if (current != null) {
            current.onSearchStateChanged(true);
         }
      }

   }

   public void initialize() {
      // Runs once, so later calls keep the first EditText and its listeners.
      if (!this.initialized) {
         this.initialized = true;
         this.searchEditText = this.createEditText();
         this.searchEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
               // Only focuses the field, since setSearchText ignores empty text. Returning false
               // lets default long-click handling run.
               SearchBarBase.this.setSearchText("");
               return false;
            }
         });
         this.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
               if (hasFocus) {
                  SearchBarBase.this.setFocusedState();
               } else {
                  SearchBarBase.this.onFocusLost();
               }

            }
         });
         this.searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
               // Clearing an unfocused field's text ends search state here. The listener, read on
               // each change, then gets the new text.
               SearchBarBase.this.onFocusLost();
               if (SearchBarBase.this.listener != null) {
                  SearchBarBase.this.listener.onSearchTextChanged(editable.toString());
               }

            }
         });
      }
   }

   public abstract EditText createEditText();

   public void setSearchText(String text) {
      EditText editText = this.searchEditText;
      editText.requestFocus();
      // Empty or null text just requests focus. Otherwise the text is replaced and the cursor
      // moved to its end.
      if (!TextUtils.isEmpty(text)) {
         editText.setText(text);
         editText.setSelection(text.length());
      }

   }

   @Override
   public void setOnSearchBarChangeListener(SearchBarHost.SearchListener searchListener) {
      this.listener = searchListener;
   }

}
