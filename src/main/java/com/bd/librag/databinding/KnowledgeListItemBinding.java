/*
 * Binds the knowledge list item layout, either by inflating knowledge_list_item or by wrapping an
 * existing ConstraintLayout root. bind finds ten child views by ID, stopping at the first absent
 * one, and also exposes the root itself a second time as knowledgeRoot. The private constructor
 * only stores what bind passes, so every public field is set once and is non-null on any instance.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class KnowledgeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView knowledgeAuthor;

  @NonNull
  public final TextView knowledgeDes;

  @NonNull
  public final ImageView knowledgeDetail;

  @NonNull
  public final ImageView knowledgeIcon;

  @NonNull
  public final TextView knowledgePublish;

  /**
   * Always the same object that getRoot returns, because bind fills it by casting the root instead
   * of searching for it.
   */
  @NonNull
  public final ConstraintLayout knowledgeRoot;

  @NonNull
  public final TextView knowledgeTag;

  @NonNull
  public final TextView knowledgeTalkCount;

  @NonNull
  public final ImageView knowledgeTalkIcon;

  @NonNull
  public final TextView knowledgeTitle;

  private KnowledgeListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout infoContainer, @NonNull TextView knowledgeAuthor,
      @NonNull TextView knowledgeDes, @NonNull ImageView knowledgeDetail,
      @NonNull ImageView knowledgeIcon, @NonNull TextView knowledgePublish,
      @NonNull ConstraintLayout knowledgeRoot, @NonNull TextView knowledgeTag,
      @NonNull TextView knowledgeTalkCount, @NonNull ImageView knowledgeTalkIcon,
      @NonNull TextView knowledgeTitle) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.knowledgeAuthor = knowledgeAuthor;
    this.knowledgeDes = knowledgeDes;
    this.knowledgeDetail = knowledgeDetail;
    this.knowledgeIcon = knowledgeIcon;
    this.knowledgePublish = knowledgePublish;
    this.knowledgeRoot = knowledgeRoot;
    this.knowledgeTag = knowledgeTag;
    this.knowledgeTalkCount = knowledgeTalkCount;
    this.knowledgeTalkIcon = knowledgeTalkIcon;
    this.knowledgeTitle = knowledgeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers choose the parent and whether to attach.
   * Inflating with attach false keeps the returned view as the item root rather than the parent.
   * addView then attaches it when requested, which needs a non-null parent.
   */
  @NonNull
  public static KnowledgeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.knowledge_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KnowledgeListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Any failed lookup breaks out with id naming that view, skipping the constructor call at the
    // end of the block.
    missingId: {
      id = R.id.info_container;
      // The variable's declared type sets the cast applied to findChildViewById's generic result,
      // so a widget of another type under this ID fails with ClassCastException.
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.knowledge_author;
      TextView knowledgeAuthor = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeAuthor == null) {
        break missingId;
      }

      id = R.id.knowledge_des;
      TextView knowledgeDes = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeDes == null) {
        break missingId;
      }

      id = R.id.knowledge_detail;
      ImageView knowledgeDetail = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeDetail == null) {
        break missingId;
      }

      id = R.id.knowledge_icon;
      ImageView knowledgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeIcon == null) {
        break missingId;
      }

      id = R.id.knowledge_publish;
      TextView knowledgePublish = ViewBindings.findChildViewById(rootView, id);
      if (knowledgePublish == null) {
        break missingId;
      }

      // The root is cast directly instead of searched for, so knowledgeRoot and rootView are one
      // object. This cast runs before the remaining lookups, so a root that is not a
      // ConstraintLayout fails here even if later views are also missing.
      ConstraintLayout knowledgeRoot = (ConstraintLayout) rootView;

      id = R.id.knowledge_tag;
      TextView knowledgeTag = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeTag == null) {
        break missingId;
      }

      // IDs are checked in alphabetical field order, so with both knowledge_tag and
      // knowledge_title absent the message names knowledge_tag.
      id = R.id.knowledge_talk_count;
      TextView knowledgeTalkCount = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeTalkCount == null) {
        break missingId;
      }

      id = R.id.knowledge_talk_icon;
      ImageView knowledgeTalkIcon = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeTalkIcon == null) {
        break missingId;
      }

      id = R.id.knowledge_title;
      TextView knowledgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeTitle == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field; both casts yield the same reference.
      return new KnowledgeListItemBinding((ConstraintLayout) rootView, infoContainer,
          knowledgeAuthor, knowledgeDes, knowledgeDetail, knowledgeIcon, knowledgePublish,
          knowledgeRoot, knowledgeTag, knowledgeTalkCount, knowledgeTalkIcon, knowledgeTitle);
    }
    // id still holds the failing ID, which becomes the full resource name inside the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
