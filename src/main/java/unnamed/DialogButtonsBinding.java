/*
 * Binds the views of a dialog button layout to typed public fields. bind looks up five required
 * children by id through ChildViewFinder.findViewByIdRecursive in a fixed order; the first one not
 * found ends the labeled block and makes bind throw a NullPointerException naming that view's
 * resource. The root itself is cast to LinearLayout and kept private.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitara.notes.R;
import com.mitara.notes.widget.NotesButton;

public final class DialogButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final NotesButton leftButton;

  @NonNull
  public final NotesButton rightButton;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView messageText;

  private DialogButtonsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout container,
      @NonNull NotesButton leftButton, @NonNull NotesButton rightButton,
      @NonNull Button actionButton, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.container = container;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.actionButton = actionButton;
    this.messageText = messageText;
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup just tried, so after a break it names exactly the view
    // that was missing.
    missingId: {
      id = R.id.button_container;
      RelativeLayout container = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.left_button;
      NotesButton leftButton = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      NotesButton rightButton = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.ai_button;
      Button actionButton = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.msg_view;
      TextView messageText = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new DialogButtonsBinding((LinearLayout) rootView, container, leftButton, rightButton,
          actionButton, messageText);
    }
    // getResourceName gives the full "package:type/entry" form of the id, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
