/*
 * View-binding holder for a load-state layout. bind looks up five child views of a RelativeLayout
 * root by resource ID and keeps them in public final fields, so callers reach the error container,
 * message texts, progress bar and retry image without repeated lookups. Instances are built only
 * through bind, which either finds every view or throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bd.librag.R;

public final class LoadStateBinding {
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

    private LoadStateBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout errorContainer, @NonNull TextView errorMsg,
            @NonNull TextView noMore, @NonNull ProgressBar progressBar,
            @NonNull ImageView retryButton) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.errorMsg = errorMsg;
        this.noMore = noMore;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static LoadStateBinding bind(@NonNull View rootView) {
        LinearLayout errorContainer;
        TextView errorMsg;
        TextView noMore;
        ProgressBar progressBar;
        ImageView retryButton;

        int id;
        // Each lookup stores its ID in id before the result is checked, so breaking out of the
        // labeled block leaves id naming the first missing view. Views are checked in field order,
        // and later ones are not looked up.
        missingId: {
            errorContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id = R.id.error_container);
            if (errorContainer == null) {
                break missingId;
            }

            errorMsg = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id = R.id.error_msg);
            if (errorMsg == null) {
                break missingId;
            }

            noMore = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id = R.id.no_more);
            if (noMore == null) {
                break missingId;
            }

            progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id = R.id.progress_bar);
            if (progressBar == null) {
                break missingId;
            }

            retryButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id = R.id.retry_button);
            if (retryButton == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a root of any other type throws
            // ClassCastException here even when all children exist.
            return new LoadStateBinding((RelativeLayout) rootView, errorContainer, errorMsg, noMore,
                    progressBar, retryButton);
        }
        // If error_container exists but error_msg does not, id is R.id.error_msg, and its full
        // resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
