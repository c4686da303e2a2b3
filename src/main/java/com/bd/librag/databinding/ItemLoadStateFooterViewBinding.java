/*
 * Binds the views of a load state footer whose root is a RelativeLayout: an error container, an
 * error message, a no-more text, a progress bar and a retry image. There is no inflate method, so
 * callers must inflate the layout themselves and pass its root to bind. bind checks five ids in
 * the order error_container, error_msg, no_more, progress_bar, retry_button, and returns a binding
 * only when all of them are found. The binding sets no visibility or text; it only holds the
 * references.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

@SuppressWarnings("ALL")
public final class ItemLoadStateFooterViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout errorContainer;

    @NonNull
    public final TextView errorMsg;

    @NonNull
    public final TextView noMore;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView retryButton;

    /**
     * Private; bind calls it only after all five lookups have returned non-null views.
     */
    private ItemLoadStateFooterViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout errorContainer, @NonNull TextView errorMsg, @NonNull TextView noMore, @NonNull ProgressBar progressBar, @NonNull ImageView retryButton) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.errorMsg = errorMsg;
        this.noMore = noMore;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoadStateFooterViewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.error_container;
            // errorContainer and errorMsg are each looked up from the root, so errorMsg is found
            // whether or not it sits inside the container.
            LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            id = R.id.error_msg;
            TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
            if (errorMsg == null) {
                break missingId;
            }

            id = R.id.no_more;
            TextView noMore = ViewBindings.findChildViewById(rootView, id);
            if (noMore == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.retry_button;
            ImageView retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails this cast with a ClassCastException, even
            // after all five children were found.
            return new ItemLoadStateFooterViewBinding((RelativeLayout) rootView, errorContainer,
                    errorMsg, noMore, progressBar, retryButton);
        }
        // The resource name comes from the root's resources, so the message reads as a full
        // resource name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
