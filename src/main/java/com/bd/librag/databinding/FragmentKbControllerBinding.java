/*
 * Gives typed access to the views of a layout with a title bar (close icon, title, title
 * container) and a LinearLayout container holding a share title text and a RecyclerView. bind
 * takes an already inflated root and looks up the six children in a fixed order. It builds the
 * binding only if all six are present; the first absent one ends the search with a
 * NullPointerException naming its id.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class FragmentKbControllerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Looked up under the id close, not under an id matching the field name.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView shareRecycle;

    @NonNull
    public final TextView shareTitleText;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout titleContainer;

    /**
     * Private so that instances come only from bind, after every view has been checked against
     * null.
     */
    private FragmentKbControllerBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView closeButton, @NonNull LinearLayout container,
            @NonNull RecyclerView shareRecycle, @NonNull TextView shareTitleText,
            @NonNull TextView title, @NonNull ConstraintLayout titleContainer) {
        this.root = root;
        this.closeButton = closeButton;
        this.container = container;
        this.shareRecycle = shareRecycle;
        this.shareTitleText = shareTitleText;
        this.title = title;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentKbControllerBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so that after a break it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.share_recycle;
            RecyclerView shareRecycle = ViewBindings.findChildViewById(rootView, id);
            if (shareRecycle == null) {
                break missingId;
            }

            id = R.id.share_title_text;
            TextView shareTitleText = ViewBindings.findChildViewById(rootView, id);
            if (shareTitleText == null) {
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

            // The cast assumes a ConstraintLayout root; another root type throws
            // ClassCastException here, after all child lookups have succeeded.
            return new FragmentKbControllerBinding((ConstraintLayout) rootView, closeButton,
                    container, shareRecycle, shareTitleText, title, titleContainer);
        }
        // Example: if share_recycle is missing, close and container were found first, id equals
        // R.id.share_recycle, and getResourceName turns it into the full resource name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
