package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.list.NoteListHost;
import com.mitara.notes.widget.IActionBar;

/**
 * The search in the note list. The list's header only opens it; the search runs in a search bar
 * of its own laid over the top of the list's container, and the action bar shows its search state
 * meanwhile. Text typed there goes to the SearchBarChangeListener, which filters the list. The
 * keyword stays after the bar is hidden (a note opened from the results), and restoreState shows
 * the bar again with it; dismiss ends the search.
 */
public class SearchController {
    private final IActionBar actionBar;
    private final View header;
    private final SearchBarView searchBar;
    private final View container;
    private ObservableSearchBar.SearchBarChangeListener listener;
    private String keyword = "";
    private boolean active;

    public SearchController(Context context, NoteListHost host, View header, IActionBar actionBar) {
        this.actionBar = actionBar;
        this.header = header;
        container = host.getListFragmentView();
        searchBar = new SearchBarView(context);
        View bar = searchBar.getRootView();
        bar.setVisibility(View.GONE);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(bar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        searchBar.setOnSearchBarChangeListener(new ObservableSearchBar.SearchBarChangeListener() {
            @Override
            public void onSearchTextChanged(String text) {
                keyword = text;
                if (listener != null) {
                    listener.onSearchTextChanged(text);
                }
            }

            @Override
            public void onSearchCancelled() {
                if (listener != null) {
                    listener.onSearchCancelled();
                }
            }

            @Override
            public void onSearchFocusChanged(boolean textFieldFocused) {
                if (listener != null) {
                    listener.onSearchFocusChanged(textFieldFocused);
                }
            }
        });
    }

    public void setOnSearchBarChangeListener(ObservableSearchBar.SearchBarChangeListener listener) {
        this.listener = listener;
    }

    /** A search is running: the bar was opened and not dismissed. */
    public boolean isSearchActive() {
        return active;
    }

    public boolean isSearchVisible() {
        return searchBar.getRootView().getVisibility() == View.VISIBLE;
    }

    public View getContainer() {
        return container;
    }

    public SearchBarView getSearchBar() {
        return searchBar;
    }

    /** Opens the search with the keyword; an unchanged keyword is set again only when forced. */
    public void setKeyword(boolean forceUpdate, String keyword) {
        active = true;
        setVisible(true);
        if (forceUpdate || !TextUtils.equals(keyword, this.keyword)) {
            searchBar.setQuery(keyword);
        }
    }

    public void setVisible(boolean visible) {
        // Only a running search has a bar to show again (a folder opened meanwhile asks too).
        if (visible && !active) {
            return;
        }
        searchBar.getRootView().setVisibility(visible ? View.VISIBLE : View.GONE);
        // The header's field stands where the bar opens, so it is hidden under the bar.
        header.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        if (actionBar != null) {
            actionBar.enterState(visible ? IActionBar.State.SEARCH_LIST : IActionBar.State.LIST,
                    NotesUtil.isRecycleBinFolder());
        }
    }

    /** Hides the bar and keeps the search, so restoreState can show it again. */
    public void hideSearchBar() {
        NotesUtil.hideKeyBoardForceDelay(searchBar.getSearchEditor());
        setVisible(false);
    }

    /** Ends the search: the keyword is cleared and the list shows the folder again. */
    public void dismiss() {
        if (!active) {
            return;
        }
        active = false;
        NotesUtil.hideKeyBoardForceDelay(searchBar.getSearchEditor());
        searchBar.getSearchEditor().setText("");
        searchBar.getSearchEditor().clearFocus();
        setVisible(false);
        if (listener != null) {
            listener.onSearchCancelled();
        }
    }

    /** Shows the bar again for a search that was hidden while a note was open. */
    public void restoreState() {
        if (active && !isSearchVisible()) {
            setVisible(true);
        }
    }
}
