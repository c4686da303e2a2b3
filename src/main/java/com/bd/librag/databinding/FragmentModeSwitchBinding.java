/*
 * Gives typed access to the views of a mode switch layout: a title bar with a close icon, title
 * and title container, plus a switch button area, an icon and a text. bind looks up the six
 * children under an already inflated root in a fixed order. It builds the binding only when all
 * six exist, and otherwise throws a NullPointerException naming the first id it could not find.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class FragmentModeSwitchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout btnSwitchMode;

    /**
     * Looked up under the id close, not under an id matching the field name.
     */
    @NonNull
    public final ImageView closeButton;

    /**
     * icon and text come from the ids iv_icon and tv_text; the field names drop those prefixes.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout titleContainer;

    @NonNull
    public final TextView text;

    /**
     * Private so that instances come only from bind, after every view has been checked against
     * null.
     */
    private FragmentModeSwitchBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout btnSwitchMode, @NonNull ImageView closeButton,
            @NonNull ImageView icon, @NonNull TextView title,
            @NonNull ConstraintLayout titleContainer, @NonNull TextView text) {
        this.root = root;
        this.btnSwitchMode = btnSwitchMode;
        this.closeButton = closeButton;
        this.icon = icon;
        this.title = title;
        this.titleContainer = titleContainer;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentModeSwitchBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it holds the id of the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.btn_switch_mode;
            ConstraintLayout btnSwitchMode = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchMode == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_container;
            ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root; any other root type throws
            // ClassCastException here, after every lookup has succeeded.
            return new FragmentModeSwitchBinding((ConstraintLayout) rootView, btnSwitchMode,
                    closeButton, icon, title, titleContainer, text);
        }
        // Example: with btn_switch_mode present but close absent, id holds R.id.close when the
        // block is left and the message names that resource; icon, title and text are never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
