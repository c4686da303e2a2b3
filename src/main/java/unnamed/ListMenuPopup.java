/*
 * Shows a popup menu 300 dp wide that holds a title bar and a list. The constructor inflates and
 * wires the layout, and callers then set the title and the adapter. Both title-bar buttons dismiss
 * the popup, and a global setting decides which of the two is visible.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

import mitara.widget.MenuDialogTitleBarCompat;
import mitara.widget.support.SmartisanPopupMenuCompat;

public class ListMenuPopup extends SmartisanPopupMenuCompat {

    private MenuDialogTitleBarCompat titleBar;
    private ListView listView;

    public ListMenuPopup(final Context context) {
        super(context);
        mContentAreaWidth = NotesUtil.dp2Pixels(mContext, 300.0F);
        init();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init() attaches it to the title bar.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private void updateSwitchButtons() {
        ContentResolver resolver = mContext.getContentResolver();
        // A missing setting reads as 1, which shows the right button; only a value of 0 shows the
        // left button instead.
        int mode = Settings.Global.getInt(resolver, OneHandMode.getInstance().getOneHandModeKey(), 1);
        if (mode == 0) {
            titleBar.setLeftButtonVisibility(View.VISIBLE);
            titleBar.setRightButtonVisibility(View.INVISIBLE);
        } else {
            titleBar.setLeftButtonVisibility(View.INVISIBLE);
            titleBar.setRightButtonVisibility(View.VISIBLE);
        }
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mMenuPanelView = inflater.inflate(R.layout.list_menu_popup, null);

        titleBar = mMenuPanelView.findViewById(R.id.menu_title_bar);
        titleBar.setOnRightButtonClickListener(dismissListener);
        titleBar.setOnLeftButtonClickListener(dismissListener);
        titleBar.showTopShadow(false);
        updateSwitchButtons();
        listView = mMenuPanelView.findViewById(R.id.content_list);
    }

    public void setTitle(CharSequence charSequence) {
        titleBar.setTitle(charSequence);
    }

    /**
     * Does nothing if the list view was not found in the inflated layout.
     */
    public void setAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void prepareShow() {}
}
