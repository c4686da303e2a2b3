/*
 * Popup that lists accounts in a ListView taken from its inflated content, with its height set by
 * the folder popup height dimension. Callers supply the list adapter and the item click listener,
 * and can also set a click listener for the account setting view.
 */
package unnamed;

import com.mitara.notes.base.R;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;


public class AccountPopupWindow extends ArrowPopupWindow {
    private ListView listView;

    public AccountPopupWindow(Context context) {
        super(context, -1, context.getResources().getDimensionPixelSize(R.dimen.folder_popup_window_height));
        this.listView = getContentView().findViewById(R.id.account_listview);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_notes_popup_account;
    }

    public void setListAdapter(ListAdapter listAdapter) {
        this.listView.setAdapter(listAdapter);
    }

    /**
     * Does nothing when the layout has no account setting view, so this listener is optional.
     */
    public void setClickAccountSettingListener(View.OnClickListener onClickListener) {
        View findViewById = getContentView().findViewById(R.id.account_setting);
        if (findViewById != null) {
            findViewById.setOnClickListener(onClickListener);
        }
    }

    public void setOnListItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.listView.setOnItemClickListener(onItemClickListener);
    }
}
