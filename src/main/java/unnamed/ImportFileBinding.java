/*
 * View binding for the import-file layout. bind looks up seven required child views under a given
 * root and stores them, together with the root, in a holder of final fields. Each lookup goes
 * through ChildViewFinder.findViewByIdRecursive in a fixed order. The first lookup that returns
 * null ends the labeled block, and its ID becomes the resource name in the thrown
 * NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bd.librag.R;

public final class ImportFileBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout importFileLayout;

  @NonNull
  public final TextView importFileDes;

  @NonNull
  public final TextView importFileTitle;

  @NonNull
  public final TextView importNote;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout titleContainer;

  private ImportFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout importFileLayout, @NonNull TextView importFileDes,
      @NonNull TextView importFileTitle, @NonNull TextView importNote, @NonNull TextView titleView,
      @NonNull ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.importFileLayout = importFileLayout;
    this.importFileDes = importFileDes;
    this.importFileTitle = importFileTitle;
    this.importNote = importNote;
    this.titleView = titleView;
    this.titleContainer = titleContainer;
  }

  @NonNull
  public static ImportFileBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it identifies the view that was not
    // found.
    int id;
    // Labeled block: each break skips to the error path below, and only a run in which all seven
    // lookups succeed reaches the return.
    missingId: {
      id = R.id.close;
      ImageView closeButton = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.import_file;
      LinearLayout importFileLayout = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (importFileLayout == null) {
        break missingId;
      }

      id = R.id.import_file_des;
      TextView importFileDes = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (importFileDes == null) {
        break missingId;
      }

      id = R.id.import_file_title;
      TextView importFileTitle = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (importFileTitle == null) {
        break missingId;
      }

      id = R.id.import_note;
      TextView importNote = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (importNote == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here instead of the missing-view error.
      return new ImportFileBinding((ConstraintLayout) rootView, closeButton, importFileLayout,
          importFileDes, importFileTitle, importNote, titleView, titleContainer);
    }
    // getResourceName yields the full "package:type/entry" name. For example, a missing
    // R.id.import_note is reported with the entry import_note under the id type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
