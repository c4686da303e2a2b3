/*
 * View binding for a list item whose layout root is a single TextView: inflate builds the view
 * from the layout and passes it to bind, which wraps it so the same view serves as both root and
 * text view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bd.librag.R;

public final class PlazaTagItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private PlazaTagItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public TextView getRootView() {
    return rootView;
  }

  @NonNull
  public static PlazaTagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, then added by hand; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.plaza_tag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlazaTagItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new PlazaTagItemBinding((TextView) rootView, textView);
  }
}
