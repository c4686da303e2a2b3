/*
 * Wraps the inflated activity_rag_main layout. inflate creates the view tree, bind looks up the
 * required navigation host container by id and pairs it with the root, and getRoot returns that
 * root ConstraintLayout. If the container is missing, bind throws rather than returning a partial
 * binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.bd.librag.R;

/**
 * View binding for the {@code activity_rag_main} layout, holding its root
 * {@link ConstraintLayout} and the {@link FragmentContainerView} that hosts the navigation.
 */
public final class ActivityRagMainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityRagMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRagMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRagMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root rather than the
    // parent, then attaches it by hand. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rag_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRagMainBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labeled block with break skips the return and falls through to building the
    // error message from the id's resource name.
    missingId: {
      id = R.id.nav_host_fragment_content_ragmain;
      FragmentContainerView navHostFragment = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other view type makes this cast throw
      // ClassCastException.
      return new ActivityRagMainBinding((ConstraintLayout) rootView, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
