/*
 * Wraps an inflated view tree whose root is a FrameLayout and exposes its ConstraintLayout child
 * found under R.id.btn_stop_ai. bind searches the tree recursively for that child and returns a
 * binding whose root and containerView are the same FrameLayout. If the child is absent, bind
 * throws instead of returning a partial binding.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitara.notes.base.R;

public final class AiLayoutBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout aiContainer;

    @NonNull
    public final FrameLayout containerView;

    private AiLayoutBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout aiContainer,
                            @NonNull FrameLayout containerView) {
        this.rootView = rootView;
        this.aiContainer = aiContainer;
        this.containerView = containerView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AiLayoutBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so the failure path below can still name the
        // resource that was looked up.
        int id;
        missingId: {
            id = R.id.btn_stop_ai;
            ConstraintLayout aiContainer = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (aiContainer == null) {
                // Breaking the label skips the return and falls through to the throw.
                break missingId;
            }

            // The root itself serves as containerView; a root that is not a FrameLayout fails here
            // with ClassCastException.
            FrameLayout containerView = (FrameLayout) rootView;

            return new AiLayoutBinding((FrameLayout) rootView, aiContainer, containerView);
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
