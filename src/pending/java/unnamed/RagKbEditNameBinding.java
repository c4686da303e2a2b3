/*
 * Inflates and binds the fragment_rag_kb_info_edit_name layout into typed fields. Both inflate
 * overloads end in bind, which looks up the kb_name EditText, the submit Button and the title_bar
 * view by id, wraps the last in a TitleBarBinding, and throws a NullPointerException naming the
 * first missing view's resource. The root is cast to LinearLayout and returned by getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bd.librag.R;

public final class RagKbEditNameBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TitleBarBinding titleBar;

  private RagKbEditNameBinding(@NonNull LinearLayout rootView, @NonNull EditText nameInput,
      @NonNull Button submitButton, @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.submitButton = submitButton;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RagKbEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is never attached and the null parent is never
    // touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RagKbEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root; it is added to the parent by hand
    // afterwards, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_rag_kb_info_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RagKbEditNameBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so a break reports exactly the missing view.
    missingId: {
      id = R.id.kb_name;
      EditText nameInput = (EditText) ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submitButton = (Button) ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar binding is built right after its view is found, before the binding below is
      // created.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // A root that is not a LinearLayout fails here with a ClassCastException.
      return new RagKbEditNameBinding((LinearLayout) rootView, nameInput, submitButton, binding_titleBar);
    }
    // getResourceName gives the "package:type/entry" name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
