/*
 * Binds the splash preload layout rooted in a ConstraintLayout, exposing a relative layout, two
 * text views, a linear layout and a plain spacer view. inflate creates the layout without
 * attaching it and hands the root to bind, which checks the five children in order and throws a
 * NullPointerException naming the first one missing. Only a fully bound instance is returned, so
 * callers need no null checks.
 */
package com.draberen.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreloadSplashAdActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final View spacerView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final RelativeLayout relativeLayout;

    /**
     * Private: instances come only from bind, after all five lookups succeed; the argument order
     * here is the one bind passes, not the field order.
     */
    private PreloadSplashAdActivityBinding(@NonNull ConstraintLayout rootView,
        @NonNull RelativeLayout relativeLayout, @NonNull TextView firstTextView,
        @NonNull TextView secondTextView, @NonNull LinearLayout linearLayout,
        @NonNull View spacerView) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.firstTextView = firstTextView;
        this.spacerView = spacerView;
        this.secondTextView = secondTextView;
        this.relativeLayout = relativeLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreloadSplashAdActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root's own layout attributes are not turned into layout
        // parameters until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreloadSplashAdActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the parent out of the returned value: inflate hands back the layout root,
        // which is then added by hand when asked.
        View root = inflater.inflate(2131493523, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreloadSplashAdActivityBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported below.
        int id;
        missingId: {
            id = 2131296380;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = 2131296509;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = 2131297016;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = 2131297017;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131298654;
            // spacerView is typed as plain View, so any view class with this id passes.
            View spacerView = ViewBindings.findChildViewById(rootView, id);
            if (spacerView == null) {
                break missingId;
            }

            return new PreloadSplashAdActivityBinding((ConstraintLayout) rootView, relativeLayout,
                    firstTextView, secondTextView, linearLayout, spacerView);
        }
        // Reached only after a break, with id holding the missing child; getResourceName fails
        // with its own exception if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
