/*
 * Base for pop-ups that wrap a ListView. The constructor inflates the subclass's layout and lets
 * bindViews find the list. It then makes the window focusable, dismissible from outside and not
 * needing the keyboard.
 */
package com.mitara.notes.folder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mitara.notes.base.R;

public abstract class ListViewPopupWindow extends PopupWindow {
    public ListView listView;

    private Context context;
    
    private int height = -1;

    private int width = -1;

    public ListViewPopupWindow(Context context, int width, int height) {
        super(context);
        this.height = height;
        this.width = width;
        this.context = context;
        // getLayoutId and bindViews are called from this constructor, before subclass fields are
        // initialized.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);
        bindViews(getContentView());
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(this.width);
        this.setHeight(this.height);
        // A background drawable is set so that touches outside the window can dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    public final ListView getListView() {
        return listView;
    }

    public void bindViews(View view) {
        listView = (ListView)view.findViewById(R.id.list_view);
    }

    public abstract int getLayoutId();

    public final void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public final void scrollToTop() {
        listView.setSelection(0);
    }

    public void showAnchored(View anchor) {
        // The drop-down is pulled up by a dimension, plus the anchor's bottom padding for the
        // red-dot more button. For example, 12 px of padding and an 8 px dimension give a y offset
        // of -20.
        if (anchor.getId() == R.id.reddot_more_button) {
            showAsDropDown(anchor, 0, -anchor.getPaddingBottom() - context.getResources().getDimensionPixelSize(R.dimen.reddot_popup_padding_bottom));
        } else {
            showAsDropDown(anchor, 0,
                    -context.getResources().getDimensionPixelSize(R.dimen.folder_popup_padding_top));
        }
    }
}
