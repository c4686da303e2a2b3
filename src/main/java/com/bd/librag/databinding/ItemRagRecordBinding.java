/*
 * Binds the fourteen child views of a record item whose root is a LinearLayout. These are question
 * and answer texts with their layouts, a prompt, an error text, a divider, a selection check box,
 * a container and five images: cancel, export, question error, ref and retry. There is no inflate
 * method, so the caller inflates the row and passes its root to bind. bind looks up the ids in
 * alphabetical order and throws at the first one missing, so a single absent view stops the whole
 * row from binding.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

@SuppressWarnings("ALL")
public final class ItemRagRecordBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which is typed as LinearLayout so callers need no
     * cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView answer;

    @NonNull
    public final FrameLayout answerLayout;

    @NonNull
    public final ImageView cancel;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Typed as plain View, so a view of any class under the divider id satisfies the lookup
     * without a narrowing cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView error;

    @NonNull
    public final ImageView export;

    @NonNull
    public final TextView prompt;

    @NonNull
    public final TextView question;

    @NonNull
    public final ImageView questionError;

    @NonNull
    public final ConstraintLayout questionLayout;

    @NonNull
    public final CheckBox recordSelect;

    @NonNull
    public final ImageView ref;

    @NonNull
    public final ImageView retry;

    /**
     * Takes fifteen arguments in the order the fields are declared, and bind passes them in that
     * order. Several share a type (four TextViews, five ImageViews), so swapping two of them would
     * still compile but would bind the wrong views.
     */
    private ItemRagRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView answer, @NonNull FrameLayout answerLayout, @NonNull ImageView cancel, @NonNull ConstraintLayout container, @NonNull View divider, @NonNull TextView error, @NonNull ImageView export, @NonNull TextView prompt, @NonNull TextView question, @NonNull ImageView questionError, @NonNull ConstraintLayout questionLayout, @NonNull CheckBox recordSelect, @NonNull ImageView ref, @NonNull ImageView retry) {
        this.rootView = rootView;
        this.answer = answer;
        this.answerLayout = answerLayout;
        this.cancel = cancel;
        this.container = container;
        this.divider = divider;
        this.error = error;
        this.export = export;
        this.prompt = prompt;
        this.question = question;
        this.questionError = questionError;
        this.questionLayout = questionLayout;
        this.recordSelect = recordSelect;
        this.ref = ref;
        this.retry = retry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRagRecordBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.answer;
            // Each result is assigned to a typed local. A view found under this id but of another
            // class therefore fails with a ClassCastException, not with the missing-view error
            // below.
            TextView answer = ViewBindings.findChildViewById(rootView, id);
            if (answer == null) {
                break missingId;
            }

            id = R.id.answer_layout;
            FrameLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
            if (answerLayout == null) {
                break missingId;
            }

            id = R.id.cancel;
            ImageView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.container;
            // container and questionLayout are both ConstraintLayouts and are told apart only by
            // their ids.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            id = R.id.export;
            ImageView export = ViewBindings.findChildViewById(rootView, id);
            if (export == null) {
                break missingId;
            }

            id = R.id.prompt;
            TextView prompt = ViewBindings.findChildViewById(rootView, id);
            if (prompt == null) {
                break missingId;
            }

            id = R.id.question;
            TextView question = ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            id = R.id.question_error;
            ImageView questionError = ViewBindings.findChildViewById(rootView, id);
            if (questionError == null) {
                break missingId;
            }

            id = R.id.question_layout;
            ConstraintLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
            if (questionLayout == null) {
                break missingId;
            }

            id = R.id.record_select;
            CheckBox recordSelect = ViewBindings.findChildViewById(rootView, id);
            if (recordSelect == null) {
                break missingId;
            }

            id = R.id.ref;
            ImageView ref = ViewBindings.findChildViewById(rootView, id);
            if (ref == null) {
                break missingId;
            }

            id = R.id.retry;
            ImageView retry = ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout. The remaining arguments are the fourteen
            // locals in constructor order, none of them null at this point.
            return new ItemRagRecordBinding((LinearLayout) rootView, answer, answerLayout, cancel,
                    container, divider, error, export, prompt, question, questionError,
                    questionLayout, recordSelect, ref, retry);
        }
        // Only a break reaches this line, with id holding the id whose lookup returned null. For
        // example, if cancel is missing, answer and answer_layout were found first and the message
        // names cancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
