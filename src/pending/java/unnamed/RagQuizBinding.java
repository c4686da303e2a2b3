/*
 * View binding for a layout whose root is a LinearLayout holding a ComposeView and an included
 * title bar. inflate builds the view tree and hands it to bind, which finds both children by ID.
 * If either child is absent, bind fails with the missing view's resource name.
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

public final class RagQuizBinding {
    @NonNull
    public final ComposeView composeView;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TitleBarBinding titleBar;

    private RagQuizBinding(@NonNull LinearLayout linearLayout, @NonNull ComposeView composeView2,
                           @NonNull TitleBarBinding titleBarBinding) {
        this.rootView = linearLayout;
        this.composeView = composeView2;
        this.titleBar = titleBarBinding;
    }

    @NonNull
    public static RagQuizBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that on failure it names the child that was not
        // found; for example, a missing title bar reports R.id.title_bar.
        int id = R.id.compose_view;
        ComposeView composeView2 = (ComposeView) ChildViewFinder.findViewByIdRecursive(view, id);
        if (composeView2 != null) {
            id = R.id.title_bar;
            View findViewByIdRecursive = ChildViewFinder.findViewByIdRecursive(view, id);
            if (findViewByIdRecursive != null) {
                return new RagQuizBinding((LinearLayout) view, composeView2, TitleBarBinding.bind(findViewByIdRecursive));
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RagQuizBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                                         boolean z) {
        // Inflates without attaching, so bind always receives the layout root. When z is true, the
        // view is added to viewGroup afterwards.
        View inflate = layoutInflater.inflate(R.layout.fragment_rag_quiz_ref, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static RagQuizBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
}
