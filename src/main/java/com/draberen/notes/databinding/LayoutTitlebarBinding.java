/*
 * Binds a title bar view tree that another binding has already inflated, holding its relative
 * layout, two NotesButtons, a button and a text view. There is no inflate here; bind takes an
 * existing root, finds the five children in a fixed order and throws on the first one missing,
 * naming it by resource name.
 */
package com.draberen.notes.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitara.notes.widget.NotesButton;

public final class LayoutTitlebarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final NotesButton firstButton;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final NotesButton secondButton;

    @NonNull
    public final TextView textView;

    /**
     * Fields are assigned by name, so their declaration order need not match this parameter order,
     * but the call in bind must.
     */
    private LayoutTitlebarBinding(@NonNull LinearLayout rootView,
        @NonNull RelativeLayout relativeLayout, @NonNull NotesButton firstButton,
        @NonNull NotesButton secondButton, @NonNull Button button,
        @NonNull TextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.firstButton = firstButton;
        this.relativeLayout = relativeLayout;
        this.secondButton = secondButton;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitlebarBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported below.
        int id;
        // id is overwritten before each lookup, so after a break it holds the first missing
        // child's id and the later lookups never run.
        missingId: {
            id = 2131298622;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = 2131298788;
            // findChildViewById is generic, so the assigned type is cast at this line; a view of
            // another class with this id fails here.
            NotesButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131298789;
            NotesButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131298790;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131298791;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, as getRoot declares.
            return new LayoutTitlebarBinding((LinearLayout) rootView, relativeLayout,
                    firstButton, secondButton, button, textView);
        }
        // getResourceName turns the numeric id back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
