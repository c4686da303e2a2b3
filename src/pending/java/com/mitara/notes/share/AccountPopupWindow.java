/*
 * Popup window holding a list, sized to full width and to a height read from a dimension resource.
 * It names the layout to inflate, puts the inflated list into the inherited listView, and lets a
 * caller set a click listener on a container view.
 */
package com.mitara.notes.share;

import com.mitara.notes.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mitara.notes.folder.ListViewPopupWindow;

public class AccountPopupWindow extends ListViewPopupWindow {

    /**
     * Field initializers run after the superclass constructor, so the content view must already be
     * set by then or this lookup fails.
     */
    private RelativeLayout container = (RelativeLayout) getContentView().findViewById(R.id.account_container);
    public AccountPopupWindow(Context context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.account_popup_height));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.account_popup_window;
    }

    @Override
    public final void bindViews(View root) {
        listView = (ListView) root.findViewById(R.id.account_list);
    }

    public final void setContainerClickListener(View.OnClickListener onClickListener) {
        container.setOnClickListener(onClickListener);
    }
}
