/*
 * Shows a list of ShadowButton rows for a menu dialog, one row per label, and pairs each label by
 * index with the click listener at the same position. When a row is tapped, the dialog given
 * through setDialog is dismissed first, if there is one, and then the paired listener runs with
 * the button as its view. With highlightFirst set, row 0 gets its own background and side padding.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import smartisan.widget.R;
import smartisan.widget.ShadowButton;

public class MenuDialogAdapter extends BaseAdapter {

    private List<String> items = new ArrayList<>();
    private Context context;
    private List<View.OnClickListener> listeners;
    private Dialog dialog;
    private boolean highlightFirst = false;

    public MenuDialogAdapter(Context context, List<String> items, List<View.OnClickListener> listeners) {
        this(context, items, listeners, false);
    }

    public MenuDialogAdapter(Context context, List<String> items, List<View.OnClickListener> listeners, boolean highlightFirst) {
        this.context = context;
        this.items = items;
        this.listeners = listeners;
        // The fields are assigned before this check, but an exception here discards the object.
        // Equal sizes keep listeners.get(position) valid for every row.
        if (items == null || listeners == null || items.size() != listeners.size()) {
            throw new IllegalArgumentException();
        }
        this.highlightFirst = highlightFirst;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // A recycled row is reused when one is given; the inflated layout's root must be a
            // ShadowButton, because it is cast below.
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_dialog_list_item, null);
        }
        // Both branches set a background, so a recycled view that was row 0 loses the highlight
        // when it is bound to another position.
        if (highlightFirst && position == 0) {
            convertView.setBackgroundResource(R.drawable.recent_call_item_selector);
            int resevedPadding = context.getResources().getDimensionPixelSize(R.dimen.recent_call_padding_left);
            convertView.setPadding(resevedPadding, 0, resevedPadding, 0);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_shrink_long_btn);
        }
        final ShadowButton button = (ShadowButton) convertView;
        button.setText(items.get(position));
        // A fresh listener is set on each bind, replacing the old one, so a recycled row always
        // fires the listener for its current position.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                listeners.get(position).onClick(button);
            }
        });
        return convertView;
    }

}
