/*
 * Binds two image views and a text view from the item_knb_shortcut layout, under a
 * ConstraintLayout root. inflate creates the view and delegates to bind. bind looks up the action,
 * icon and text ids in that order, stops at the first one that is missing, and throws a
 * NullPointerException naming it. Only a binding holding all three views is ever returned, and
 * getRoot gives back the same root the views were found under.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

@SuppressWarnings("ALL")
public final class ItemKnbShortcutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView actionView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView textView;

    private ItemKnbShortcutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionView, @NonNull ImageView iconView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemKnbShortcutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_knb_shortcut, parent, false);
        // Because the view was inflated without attaching, adding it here puts it at the end of
        // parent's children. parent must be non-null on this path.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKnbShortcutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            // The field names add a View suffix to the ids: action becomes actionView, icon
            // becomes iconView and text becomes textView.
            id = R.id.action;
            ImageView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout, to match the type getRoot
            // returns.
            return new ItemKnbShortcutBinding((ConstraintLayout) rootView, actionView, iconView,
                    textView);
        }
        // id names the child whose lookup just failed, since every earlier lookup succeeded before
        // it was overwritten.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
