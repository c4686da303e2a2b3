/*
 * Binds the views of the compose_layout resource: inflate builds the view tree and passes its root
 * to bind, which finds the ComposeView and the nested dialog-buttons view by ID and wraps them in
 * one holder. Callers then reach the views through the public fields and the root through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

public final class ComposeLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final DialogButtonsBinding innerBinding;

  private ComposeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView,
      @NonNull DialogButtonsBinding innerBinding) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.innerBinding = innerBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so the root returned is the
    // inflated layout itself and not the parent.
    View root = inflater.inflate(R.layout.compose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of this block leaves id naming the
    // first view that was not found, and that ID's resource name goes into the exception message.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ChildViewFinder.findViewByIdRecursive(rootView, R.id.compose_view);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.inner_binding;
      View innerBinding = ChildViewFinder.findViewByIdRecursive(rootView, R.id.inner_binding);
      if (innerBinding == null) {
        break missingId;
      }
      DialogButtonsBinding binding_innerBinding = DialogButtonsBinding.bind(innerBinding);

      // The root is cast to LinearLayout, so bind needs the layout's top view to be one.
      return new ComposeLayoutBinding((LinearLayout) rootView, composeView, binding_innerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
