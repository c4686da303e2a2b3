/*
 * Contract for a search bar that reports text edits, cancellation and focus changes to a
 * registered listener.
 */
package unnamed;

public interface ObservableSearchBar {

    interface SearchBarChangeListener {
        void onSearchTextChanged(String text);

        void onSearchCancelled();

        void onSearchFocusChanged(boolean textFieldFocused);
    }

    void setOnSearchBarChangeListener(SearchBarChangeListener listener);
}
