/*
 * Inflates the search bar layout and keeps its edit text and expiry view for callers.
 * createEditText hands the base class the same inflated field. The delete button clears the text,
 * and a text watcher shows that button only while the text is non-empty.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mitara.notes.base.R;
import com.mitara.notes.v2.widget.VipExpiryView;
import com.mitara.notes.widget.SimpleTextWatcher;

public class SearchBarView extends SearchBarController {

    private ViewGroup rootView;
    private EditText searchEditText;
    private final VipExpiryView vipExpiryView;
    public SearchBarView(Context context) {
        // With a null parent, the layout's root parameters are not applied until the caller
        // attaches the view from getRootView.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_fragment_search_view, null);
        searchEditText = rootView.findViewById(R.id.edittext_search);
        vipExpiryView = rootView.findViewById(R.id.vip_expiry_view);
        final View deleteButton = rootView.findViewById(R.id.imageview_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Null or empty text hides the button with GONE so it takes no space; until the
                // first edit, the button keeps the visibility set in the layout.
                boolean enabled = s != null && s.length() > 0;
                deleteButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
            }
        });
        // Called only after every field is assigned, so an overridden method such as
        // createEditText returns the inflated view rather than null.
        init();
    }

    @Override
    public EditText createEditText() {
        return searchEditText;
    }

    public EditText getSearchEditor() {
        return searchEditText;
    }

    public View getRootView() {
        return rootView;
    }

    public VipExpiryView getVipExpiryView() {
        return vipExpiryView;
    }
}
