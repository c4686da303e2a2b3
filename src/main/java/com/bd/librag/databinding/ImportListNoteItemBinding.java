/*
 * Holds typed references to the views of the import_list_note_item layout: a check box, an icon, a
 * text view and the layout's own root. Callers can inflate the layout through inflate, which
 * passes the new view on to bind, or they can hand an already inflated view straight to bind. bind
 * looks up each child by id in a fixed order and fails on the first one it cannot find, so an
 * instance exists only when all three children were found. contentLayout and the root field point
 * to the same ConstraintLayout object.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

@SuppressWarnings("ALL")
public final class ImportListNoteItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox noteItemCb;

    @NonNull
    public final ImageView noteItemIcon;

    @NonNull
    public final TextView noteItemText;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Private so that instances come only from bind, after every view has been checked as present.
     */
    private ImportListNoteItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox noteItemCb, @NonNull ImageView noteItemIcon, @NonNull TextView noteItemText, @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.noteItemCb = noteItemCb;
        this.noteItemIcon = noteItemIcon;
        this.noteItemText = noteItemText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImportListNoteItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets parent supply layout parameters without
        // adding the view to it. The view is added below only when asked, so parent must be
        // non-null in that case.
        View root = inflater.inflate(R.layout.import_list_note_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImportListNoteItemBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.note_item_cb;
            CheckBox noteItemCb = ViewBindings.findChildViewById(rootView, id);
            if (noteItemCb == null) {
                break missingId;
            }

            id = R.id.note_item_icon;
            ImageView noteItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (noteItemIcon == null) {
                break missingId;
            }

            id = R.id.note_item_text;
            TextView noteItemText = ViewBindings.findChildViewById(rootView, id);
            if (noteItemText == null) {
                break missingId;
            }

            // The root itself serves as the content layout, so no lookup is needed, and this cast
            // and the one below yield the same object. A root that is not a ConstraintLayout fails
            // here with a ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            return new ImportListNoteItemBinding((ConstraintLayout) rootView, noteItemCb,
                    noteItemIcon, noteItemText, contentLayout);
        }
        // id still holds the last id tried, so the message names the first view not found. For
        // example, it names note_item_icon when the check box exists but the icon does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
