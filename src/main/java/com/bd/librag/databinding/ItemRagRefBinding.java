/*
 * Binds a reference row under a ConstraintLayout root: a LinearLayout under the answer_layout id,
 * description, score and title texts, and a read-more image. Only bind is offered. It finds the
 * five children in the order answer_layout, desc, read_more, score, title, and returns a binding
 * only when all are present. The first missing child ends the lookup with a NullPointerException
 * naming its id.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

@SuppressWarnings("ALL")
public final class ItemRagRefBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A LinearLayout here, while the field of the same name in ItemRagRecordBinding is a
     * FrameLayout. Each binding's assignment casts the found view to the type its own row
     * declares.
     */
    @NonNull
    public final LinearLayout answerLayout;

    @NonNull
    public final TextView desc;

    @NonNull
    public final ImageView readMore;

    @NonNull
    public final TextView score;

    @NonNull
    public final TextView title;

    private ItemRagRefBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout answerLayout, @NonNull TextView desc, @NonNull ImageView readMore, @NonNull TextView score, @NonNull TextView title) {
        this.rootView = rootView;
        this.answerLayout = answerLayout;
        this.desc = desc;
        this.readMore = readMore;
        this.score = score;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRagRefBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.answer_layout;
            LinearLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
            if (answerLayout == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.read_more;
            ImageView readMore = ViewBindings.findChildViewById(rootView, id);
            if (readMore == null) {
                break missingId;
            }

            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            // The last lookup; reaching the return below means none of the five ids was missing.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, with the three TextViews
            // desc, score and title passed in that sequence.
            return new ItemRagRefBinding((ConstraintLayout) rootView, answerLayout, desc, readMore,
                    score, title);
        }
        // Reached only by a break, with id set to the first child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
