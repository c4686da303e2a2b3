/*
 * View binding for the quiz fragment layout. It inflates or takes a root LinearLayout, finds the
 * Compose view and the title bar by id, and exposes them as fields. inflate always inflates
 * without attaching, adds the view itself when asked, and passes the result to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import com.bd.librag.R;

public final class FragmentRagQuizBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final TitleBarBinding titleBar;

    private FragmentRagQuizBinding(@NonNull LinearLayout linearLayout, @NonNull ComposeView composeView, @NonNull TitleBarBinding titleBarBinding) {
        this.rootView = linearLayout;
        this.composeView = composeView;
        this.titleBar = titleBarBinding;
    }

    @NonNull
    public static FragmentRagQuizBinding bind(@NonNull View view) {
        // n tracks the id being looked up, so when a view is missing the error names the first
        // absent id.
        int n = R.id.compose_view;
        ComposeView composeView = (ComposeView)ChildViewFinder.findViewByIdRecursive(view, n);
        if (composeView != null) {
            n = R.id.title_bar;
            View titleBarView = ChildViewFinder.findViewByIdRecursive(view, n);
            if (titleBarView != null) {
                TitleBarBinding titleBarBinding = TitleBarBinding.bind(titleBarView);
                // The root is cast to LinearLayout, so bind requires the layout's root to be of
                // that type.
                return new FragmentRagQuizBinding((LinearLayout)view, composeView, titleBarBinding);
            }
        }
        // Reached when either lookup returns null. For example, a missing title bar reports the
        // title_bar resource name.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentRagQuizBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return FragmentRagQuizBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentRagQuizBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        View view = layoutInflater.inflate(R.layout.fragment_rag_quiz, viewGroup, false);
        // Attaching here keeps the returned root as the inflated view itself. Passing true
        // requires a non-null parent.
        if (bl) {
            viewGroup.addView(view);
        }
        return FragmentRagQuizBinding.bind(view);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
