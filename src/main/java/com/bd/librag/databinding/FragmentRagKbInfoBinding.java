/*
 * Holds direct references to every required child of the fragment_rag_kb_info layout, so callers
 * can reach them without their own id lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each child by resource id in a fixed order and, once all
 * are found, passes them to the private constructor. The title bar is wrapped in its own
 * LayoutRagKbTitleBarBinding rather than kept as a raw view. A missing child stops binding with an
 * exception naming that id, so no returned instance ever lacks a view.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class FragmentRagKbInfoBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it receives to that type; callers read it
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the view with id R.id.cover, not from an id named after this field.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView descRightArrow;

  @NonNull
  public final TextView hintKbDesc;

  @NonNull
  public final ConstraintLayout itemKbCover;

  @NonNull
  public final ConstraintLayout itemKbDesc;

  @NonNull
  public final ConstraintLayout itemKbName;

  @NonNull
  public final ConstraintLayout itemKbTag;

  @NonNull
  public final TextView kbDesc;

  @NonNull
  public final TextView kbName;

  @NonNull
  public final TextView kbTag;

  @NonNull
  public final TextView labelDescRequireMark;

  @NonNull
  public final TextView labelKbCover;

  @NonNull
  public final TextView labelKbDesc;

  @NonNull
  public final TextView labelKbName;

  @NonNull
  public final TextView labelKbTag;

  @NonNull
  public final TextView labelNameRequireMark;

  @NonNull
  public final ImageView nameRightArrow;

  /**
   * Bound from the view with id R.id.publish_kb.
   */
  @NonNull
  public final Button publishButton;

  @NonNull
  public final ImageView tagRightArrow;

  /**
   * A nested binding that bind builds from the view with id R.id.title_bar, so the title bar's own
   * children are reached through it.
   */
  @NonNull
  public final LayoutRagKbTitleBarBinding titleBar;

  /**
   * Private, so instances come only from bind, which passes each argument only after its null
   * check has passed.
   */
  private FragmentRagKbInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage,
      @NonNull ImageView descRightArrow, @NonNull TextView hintKbDesc,
      @NonNull ConstraintLayout itemKbCover, @NonNull ConstraintLayout itemKbDesc,
      @NonNull ConstraintLayout itemKbName, @NonNull ConstraintLayout itemKbTag,
      @NonNull TextView kbDesc, @NonNull TextView kbName, @NonNull TextView kbTag,
      @NonNull TextView labelDescRequireMark, @NonNull TextView labelKbCover,
      @NonNull TextView labelKbDesc, @NonNull TextView labelKbName, @NonNull TextView labelKbTag,
      @NonNull TextView labelNameRequireMark, @NonNull ImageView nameRightArrow,
      @NonNull Button publishButton, @NonNull ImageView tagRightArrow,
      @NonNull LayoutRagKbTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.descRightArrow = descRightArrow;
    this.hintKbDesc = hintKbDesc;
    this.itemKbCover = itemKbCover;
    this.itemKbDesc = itemKbDesc;
    this.itemKbName = itemKbName;
    this.itemKbTag = itemKbTag;
    this.kbDesc = kbDesc;
    this.kbName = kbName;
    this.kbTag = kbTag;
    this.labelDescRequireMark = labelDescRequireMark;
    this.labelKbCover = labelKbCover;
    this.labelKbDesc = labelKbDesc;
    this.labelKbName = labelKbName;
    this.labelKbTag = labelKbTag;
    this.labelNameRequireMark = labelNameRequireMark;
    this.nameRightArrow = nameRightArrow;
    this.publishButton = publishButton;
    this.tagRightArrow = tagRightArrow;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRagKbInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout attributes are not applied; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRagKbInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the new layout root rather than
    // the parent. Here the parent only supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_rag_kb_info, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException on this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRagKbInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block, skips the return and falls through to
    // the exception below.
    missingId: {
      id = R.id.cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.desc_right_arrow;
      ImageView descRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (descRightArrow == null) {
        break missingId;
      }

      id = R.id.hint_kb_desc;
      TextView hintKbDesc = ViewBindings.findChildViewById(rootView, id);
      if (hintKbDesc == null) {
        break missingId;
      }

      // Lookups run in this order and stop at the first miss. If item_kb_cover were absent, id
      // would stay R.id.item_kb_cover, no later lookup would run, and the message would carry that
      // id's resource name.
      id = R.id.item_kb_cover;
      ConstraintLayout itemKbCover = ViewBindings.findChildViewById(rootView, id);
      if (itemKbCover == null) {
        break missingId;
      }

      id = R.id.item_kb_desc;
      ConstraintLayout itemKbDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemKbDesc == null) {
        break missingId;
      }

      id = R.id.item_kb_name;
      ConstraintLayout itemKbName = ViewBindings.findChildViewById(rootView, id);
      if (itemKbName == null) {
        break missingId;
      }

      id = R.id.item_kb_tag;
      ConstraintLayout itemKbTag = ViewBindings.findChildViewById(rootView, id);
      if (itemKbTag == null) {
        break missingId;
      }

      id = R.id.kb_desc;
      TextView kbDesc = ViewBindings.findChildViewById(rootView, id);
      if (kbDesc == null) {
        break missingId;
      }

      id = R.id.kb_name;
      TextView kbName = ViewBindings.findChildViewById(rootView, id);
      if (kbName == null) {
        break missingId;
      }

      id = R.id.kb_tag;
      TextView kbTag = ViewBindings.findChildViewById(rootView, id);
      if (kbTag == null) {
        break missingId;
      }

      id = R.id.label_desc_require_mark;
      TextView labelDescRequireMark = ViewBindings.findChildViewById(rootView, id);
      if (labelDescRequireMark == null) {
        break missingId;
      }

      id = R.id.label_kb_cover;
      TextView labelKbCover = ViewBindings.findChildViewById(rootView, id);
      if (labelKbCover == null) {
        break missingId;
      }

      id = R.id.label_kb_desc;
      TextView labelKbDesc = ViewBindings.findChildViewById(rootView, id);
      if (labelKbDesc == null) {
        break missingId;
      }

      id = R.id.label_kb_name;
      TextView labelKbName = ViewBindings.findChildViewById(rootView, id);
      if (labelKbName == null) {
        break missingId;
      }

      id = R.id.label_kb_tag;
      TextView labelKbTag = ViewBindings.findChildViewById(rootView, id);
      if (labelKbTag == null) {
        break missingId;
      }

      id = R.id.label_name_require_mark;
      TextView labelNameRequireMark = ViewBindings.findChildViewById(rootView, id);
      if (labelNameRequireMark == null) {
        break missingId;
      }

      id = R.id.name_right_arrow;
      ImageView nameRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (nameRightArrow == null) {
        break missingId;
      }

      id = R.id.publish_kb;
      Button publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.tag_right_arrow;
      ImageView tagRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (tagRightArrow == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View and then wrapped by LayoutRagKbTitleBarBinding.bind, so its inner
      // views are bound too.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutRagKbTitleBarBinding binding_titleBar = LayoutRagKbTitleBarBinding.bind(titleBar);

      // The cast requires the passed root to be a LinearLayout. Any other type fails here with
      // ClassCastException, and only after every child lookup has succeeded.
      return new FragmentRagKbInfoBinding((LinearLayout) rootView, coverImage, descRightArrow,
          hintKbDesc, itemKbCover, itemKbDesc, itemKbName, itemKbTag, kbDesc, kbName, kbTag,
          labelDescRequireMark, labelKbCover, labelKbDesc, labelKbName, labelKbTag,
          labelNameRequireMark, nameRightArrow, publishButton, tagRightArrow, binding_titleBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
