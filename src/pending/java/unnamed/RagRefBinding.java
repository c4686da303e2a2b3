/*
 * View binding for the fragment_rag_ref layout. inflate inflates without attaching, optionally
 * adds the root to the parent, then calls bind. bind finds three required children, wraps the
 * title bar in its own TitleBarBinding, and throws a NullPointerException naming the first missing
 * ID. The root must be a LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.librag.R;

public final class RagRefBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarBinding titleBar;

  private RagRefBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RagRefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RagRefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps root as the inflated view itself.
    // When attachToParent is true, parent has to be non-null.
    View root = inflater.inflate(R.layout.fragment_rag_ref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RagRefBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id holds the ID being searched, so a break leaves it naming the missing view
    // for the error below.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar's own children are bound by TitleBarBinding, so only its root ID is checked
      // here.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new RagRefBinding((LinearLayout) rootView, container, recyclerView, binding_titleBar
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
