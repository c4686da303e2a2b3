package com.mitara.notes.factory;

import android.os.Bundle;
import android.view.View;

import unnamed.OnTextBoomListener;
import unnamed.ValueMapper;

/**
 * Text boom (splitting a passage into words to pick from) runs in a vendor service. NONE stands for
 * a device without it: nothing is installed or available, and requests do nothing.
 */
public class TextBoomProvider {
    public static final TextBoomProvider NONE = new TextBoomProvider();

    public boolean isInstalled() {
        return false;
    }

    public boolean isAvailable() {
        return false;
    }

    public void setTextBoomListener(View view, OnTextBoomListener listener) {
    }

    public void startTextBoom(boolean vScrolling, boolean fromNotes, boolean titleListView,
            ValueMapper<Bundle, Void> callback, int x, int y, int position, String content) {
    }
}
