/*
 * Declares callbacks that build a content View from a Context and accept a layout View.
 */
package com.mitara.notes.folder;

import android.content.Context;
import android.view.View;

public interface IViewCreate {
    View onContentViewCreated(Context context);
    void onCreateContentView(View layout);
}
