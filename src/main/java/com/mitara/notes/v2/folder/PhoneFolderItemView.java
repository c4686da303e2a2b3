/*
 * A folder-list row that inflates folder_list_item into itself and keeps references to its icon,
 * name, rename button, checkbox and focus marker. Outside edit mode, setSelected shows or hides
 * the focus marker. In edit mode the icon is hidden, the rename button and checkbox are shown, and
 * setSelectedInEditMode drives the checkbox. The mode is held in a private flag that the
 * overridden View.isInEditMode returns, so every check of that method reads this flag.
 */
package com.mitara.notes.v2.folder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.mitara.notes.base.R;
import com.mitara.notes.widget.FolderTextView;

import unnamed.ViewFinder;

public class PhoneFolderItemView extends FrameLayout {

    public static interface ItemViewListener {
    }

    Context context;
    View rootView;
    ImageView iconView;
    FolderTextView nameAndCountView;
    ImageButton renameButton;
    CheckBox selectCheckBox;
    ImageView focusView;
    private boolean editMode;

    public PhoneFolderItemView(Context context) {
        super(context);
        this.context = context;

        setBackgroundColor(Color.TRANSPARENT);
        // When the root is non-null, the inflater attaches the layout to this view and returns the
        // root, so rootView is this view itself.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.folder_list_item, this);
        iconView = ViewFinder.findView(rootView, R.id.folder_icon);
        nameAndCountView = ViewFinder.findView(rootView, R.id.folder_name_and_count);
        renameButton = ViewFinder.findView(rootView, R.id.folder_rename);
        selectCheckBox = ViewFinder.findView(rootView, R.id.folder_select);
        focusView = ViewFinder.findView(rootView, R.id.current_folder_focus);
    }

    public void setItemViewListener(ItemViewListener listener) {
    }

    @Override
    public void setSelected(boolean selected) {
        // In edit mode the call is ignored and the focus marker keeps its last visibility.
        if (!isInEditMode()) {
            focusView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectedInEditMode(boolean selected) {
        // Outside edit mode the checkbox state is left untouched.
        if (!isInEditMode()) {
            return;
        }
        selectCheckBox.setChecked(selected);
    }

    private void updateEditModeVisibility() {
        // INVISIBLE keeps the icon's and rename button's space in the layout so the row does not
        // shift when the mode changes, while GONE removes the checkbox's space outside edit mode.
        iconView.setVisibility(isInEditMode() ? View.INVISIBLE : View.VISIBLE);
        renameButton.setVisibility(isInEditMode() ? View.VISIBLE : View.INVISIBLE);
        selectCheckBox.setVisibility(isInEditMode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isInEditMode() {
        return editMode;
    }

    public void setEditMode(boolean isEditMode) {
        // Visibility is updated only on a real change. Until the first switch to edit mode, the
        // children keep whatever visibility the layout XML gives them.
        if (editMode != isEditMode) {
            editMode = isEditMode;
            updateEditModeVisibility();
        }
    }

    /**
     * Returns the row itself, which also serves as the layout.
     */
    public View getItemViewLayout() {
        return this;
    }
}
