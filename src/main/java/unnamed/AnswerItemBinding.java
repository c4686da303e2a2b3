/*
 * Holds typed references to the views of an answer-item layout so callers reach the answer text
 * and quote image without looking them up again. bind looks up each child by id in a fixed order
 * and returns a binding only when all of them are found.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class AnswerItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView answerView;

    @NonNull
    public final ImageView quoteView;

    private AnswerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answerView,
            @NonNull ImageView quoteView) {
        this.rootView = rootView;
        this.answerView = answerView;
        this.quoteView = quoteView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnswerItemBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the code after the labelled block can name
        // whichever view was missing.
        int id;
        missingId: {
            id = R.id.answer;
            TextView answerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (answerView == null) {
                break missingId;
            }

            id = R.id.quote;
            ImageView quoteView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (quoteView == null) {
                break missingId;
            }

            // The cast requires the passed root to be the ConstraintLayout itself; any other view
            // type throws ClassCastException.
            return new AnswerItemBinding((ConstraintLayout) rootView, answerView, quoteView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
