/*
 * Holds typed references to the views of the knowledge_list_item layout so callers skip repeated
 * lookups. inflate builds the layout and hands it to bind. bind looks up each required child by id
 * and either constructs the binding or throws, naming the first id it could not find. The root
 * ConstraintLayout is exposed both through getRoot and as the root field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bd.librag.R;

public final class KnowledgeListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView detail;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView publish;

  /**
   * The same object as rootView, since bind casts the one view it is given for both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView talkCount;

  @NonNull
  public final ImageView talkIcon;

  @NonNull
  public final TextView title;

  /**
   * Parameter order differs from field order: infoContainer comes before author.
   */
  private KnowledgeListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout infoContainer, @NonNull TextView author,
      @NonNull TextView description, @NonNull ImageView detail, @NonNull ImageView icon,
      @NonNull TextView publish, @NonNull ConstraintLayout root, @NonNull TextView tag,
      @NonNull TextView talkCount, @NonNull ImageView talkIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.author = author;
    this.description = description;
    this.detail = detail;
    this.icon = icon;
    this.publish = publish;
    this.root = root;
    this.tag = tag;
    this.talkCount = talkCount;
    this.talkIcon = talkIcon;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KnowledgeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so the returned view is the layout root rather than the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.knowledge_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KnowledgeListItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the block can name the one that failed.
    int id;
    // Any break skips the constructor call and falls through to the throw below.
    missingId: {
      id = R.id.info_container;
      // Each lookup result is cast, so a view of the wrong type under that id throws
      // ClassCastException rather than the missing-view error.
      LinearLayout infoContainer = (LinearLayout) w4a.OooO00o(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.knowledge_author;
      TextView author = (TextView) w4a.OooO00o(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.knowledge_des;
      TextView description = (TextView) w4a.OooO00o(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.knowledge_detail;
      ImageView detail = (ImageView) w4a.OooO00o(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.knowledge_icon;
      ImageView icon = (ImageView) w4a.OooO00o(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.knowledge_publish;
      TextView publish = (TextView) w4a.OooO00o(rootView, id);
      if (publish == null) {
        break missingId;
      }

      // No lookup here; a rootView that is not a ConstraintLayout fails this cast.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.knowledge_tag;
      TextView tag = (TextView) w4a.OooO00o(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.knowledge_talk_count;
      TextView talkCount = (TextView) w4a.OooO00o(rootView, id);
      if (talkCount == null) {
        break missingId;
      }

      id = R.id.knowledge_talk_icon;
      ImageView talkIcon = (ImageView) w4a.OooO00o(rootView, id);
      if (talkIcon == null) {
        break missingId;
      }

      id = R.id.knowledge_title;
      TextView title = (TextView) w4a.OooO00o(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new KnowledgeListItemBinding((ConstraintLayout) rootView, infoContainer, author,
          description, detail, icon, publish, root, tag, talkCount, talkIcon, title);
    }
    // getResourceName gives the full resource name, ending in a form such as id/knowledge_title,
    // for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
