/*
 * Binds an answer text and a quote image from a reference title row with a ConstraintLayout root.
 * bind is the only way to build it. It looks up answer, then quote, and throws naming whichever is
 * missing first.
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

@SuppressWarnings("ALL")
public final class ItemRagRefTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView answer;

    @NonNull
    public final ImageView quote;

    private ItemRagRefTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answer, @NonNull ImageView quote) {
        this.rootView = rootView;
        this.answer = answer;
        this.quote = quote;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRagRefTitleBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            // Shares the answer id with ItemRagRecordBinding, but the search stays below rootView,
            // so this row's own answer view is the one found.
            id = R.id.answer;
            TextView answer = ViewBindings.findChildViewById(rootView, id);
            if (answer == null) {
                break missingId;
            }

            id = R.id.quote;
            ImageView quote = ViewBindings.findChildViewById(rootView, id);
            if (quote == null) {
                break missingId;
            }

            // Both children are present here; the root must be a ConstraintLayout for the cast to
            // succeed.
            return new ItemRagRefTitleBinding((ConstraintLayout) rootView, answer, quote);
        }
        // Names quote when answer was found but quote was not, since id was overwritten just
        // before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
