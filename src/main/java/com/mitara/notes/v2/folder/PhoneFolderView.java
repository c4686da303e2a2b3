/*
 * Click listener for Android views whose handler ignores every click.
 */
package com.mitara.notes.v2.folder;

import android.view.View;

public class PhoneFolderView implements View.OnClickListener{

    @Override
    public void onClick(View v) {
    }
}
