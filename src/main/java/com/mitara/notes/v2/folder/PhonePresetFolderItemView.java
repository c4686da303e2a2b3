/*
 * A folder row for preset folders: selection shows the focus marker as in the parent, but
 * setSelectedInEditMode does nothing, so edit-mode selection leaves the checkbox untouched.
 */
package com.mitara.notes.v2.folder;

import android.content.Context;
import android.view.View;

public class PhonePresetFolderItemView extends PhoneFolderItemView {
    public PhonePresetFolderItemView(Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        if (!isInEditMode()) {
            focusView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSelectedInEditMode(boolean selected) {
    }

}
