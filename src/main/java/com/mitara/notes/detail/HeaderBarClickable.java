/*
 * Defines a contract for components that report header bar button clicks and long clicks,
 * identified by position, to a listener.
 */
package com.mitara.notes.detail;

import android.view.View;

public interface HeaderBarClickable {
    void setOnHeaderBarButtonClickListener(HeaderBarButtonClickListener listener);

    interface HeaderBarButtonClickListener {
        void onHeaderBarButtonClick(int position, View view, boolean fromRich);
        void onHeaderBarButtonLongClick(int position, View view);
    }
}
