/*
 * Reuses the parent menu dialog's item views and restyles each one with the shared skin's
 * shrink-button background and item text color.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draberen.notes.skin.framework.SkinManager;
import com.nortaza.api.compat.R;

import java.util.List;

import smartisan.widget.ShadowButton;

public class ShrinkButtonAdapter extends MenuDialogAdapter {
    public ShrinkButtonAdapter(Context context, List<String> itemNames, List<View.OnClickListener> onClickListeners) {
        super(context, itemNames, onClickListeners);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Skinning runs after the parent builds or recycles the view, on every call.
        View view = super.getView(position, convertView, parent);
        SkinManager.getSharedInstance().setBackground(view, R.drawable.selector_shrink_long_btn);
        // The item view must be a ShadowButton, or this cast throws ClassCastException.
        SkinManager.getSharedInstance().setTextColor((ShadowButton) view, R.color.folder_sheet_item_name_text_color);
        return view;
    }
}
