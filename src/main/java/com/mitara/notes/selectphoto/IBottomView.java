/*
 * Bottom bar contract: show or hide an image pager, react to page selection, expose its check box.
 */
package com.mitara.notes.selectphoto;

import android.widget.CheckBox;

public interface IBottomView {
    public void showImagePager(boolean show);
    public void onPageChanged(boolean isSelect);
    public CheckBox getBottomCheckBox();
}
