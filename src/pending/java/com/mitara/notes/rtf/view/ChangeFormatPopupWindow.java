/*
 * Shows a popup with a list of formats and a pointer arrow, sized from two dimension resources.
 * bindViews finds the list, gives it a FormatAdapter built on the application context and a click
 * listener that holds this window. showAt shows the popup anchored to a view, stores the selected
 * index and listener, then sets the arrow's margins from the anchor's bounds. selectedIndex and
 * displayMetrics are static, so each construction and each showAt overwrites values that every
 * instance shares.
 */
package com.mitara.notes.rtf.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mitara.notes.DimenRes;
import com.mitara.notes.IdRes;
import com.mitara.notes.LayoutRes;
import com.mitara.notes.folder.ListViewPopupWindow;

public class ChangeFormatPopupWindow extends ListViewPopupWindow {
    private ImageView arrowView;
    private Rect anchorRect = new Rect();
    FormatListener formatListener;

    static int selectedIndex = 0;
    static DisplayMetrics displayMetrics;

    public ChangeFormatPopupWindow(Context context) {
        super(context, context.getResources().getDimensionPixelSize(DimenRes.change_format_popup_width),
                (context.getResources().getDimensionPixelSize(DimenRes.change_format_popup_height)));
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public final void bindViews(final View view) {
        super.bindViews(view);
        listView = (ListView) view.findViewById(IdRes.format_list);
        FormatAdapter formatAdapter = new FormatAdapter(view.getContext().getApplicationContext());
        listView.setAdapter(formatAdapter);
        arrowView = (ImageView) view.findViewById(IdRes.format_arrow);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.change_format_popup;
    }

    public final void showAt(View anchor, int selectedIndex, FormatListener listener) {
        // The popup is shown before the arrow's layout params change, so the arrow moves after the
        // window is already up.
        super.showAnchored(anchor);
        ChangeFormatPopupWindow.selectedIndex = selectedIndex;
        this.formatListener = listener;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)arrowView.getLayoutParams();
        // getDrawingRect gives the anchor's bounds in its own coordinates, so centerX is about
        // half its width when unscrolled; a 96-pixel anchor gives a right margin of 48.
        anchor.getDrawingRect(anchorRect);
        params.setMargins(arrowView.getPaddingLeft(), arrowView.getPaddingTop(),
                anchorRect.centerX(), arrowView.getPaddingRight());
        arrowView.setLayoutParams(params);
    }
}
