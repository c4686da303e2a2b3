/*
 * Implements ViewBinding for a layout whose root is a WeiboShareProgressBar; getRoot returns that
 * field, and no child views are bound here.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.share.v2.weibo.WeiboShareProgressBar;

public final class LayoutWeiboProgressBarBinding implements ViewBinding {

    @NonNull
    private WeiboShareProgressBar rootView;

    @NonNull
    @Override
    public WeiboShareProgressBar getRoot() {
        return rootView;
    }
}
