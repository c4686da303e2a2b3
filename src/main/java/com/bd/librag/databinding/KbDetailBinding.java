/*
 * Binds the knowledge base detail layout; there is no inflate method here, so callers pass an
 * already inflated ConstraintLayout root to bind. bind looks up twenty child views by ID in a
 * fixed order and gives up at the first one it cannot find. Otherwise it hands all of them to the
 * private constructor, which stores each in a public final field. Callers read the fields
 * directly, so after a successful bind every field is non-null and none can be reassigned.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class KbDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final Button chat;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView docList;

  @NonNull
  public final ImageView editInfo;

  @NonNull
  public final Button favorite;

  /**
   * Guidelines are invisible constraint anchors, yet bind requires them like the visible views, so
   * removing one from the layout makes bind fail.
   */
  @NonNull
  public final Guideline glBtnEnd;

  @NonNull
  public final Guideline glBtnStart;

  @NonNull
  public final LinearLayout groupSync;

  @NonNull
  public final ImageView icSync;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llNum;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button publish;

  @NonNull
  public final ImageView retry;

  @NonNull
  public final TextView sync;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView uploader;

  /**
   * Private, so the only way to build an instance is bind, which has already checked that every
   * argument was found.
   */
  private KbDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView add,
      @NonNull Button chat, @NonNull TextView count, @NonNull TextView desc,
      @NonNull TextView descView, @NonNull TextView docList, @NonNull ImageView editInfo,
      @NonNull Button favorite, @NonNull Guideline glBtnEnd, @NonNull Guideline glBtnStart,
      @NonNull LinearLayout groupSync, @NonNull ImageView icSync, @NonNull ImageView icon,
      @NonNull LinearLayout llNum, @NonNull TextView name, @NonNull Button publish,
      @NonNull ImageView retry, @NonNull TextView sync, @NonNull TextView tag,
      @NonNull TextView uploader) {
    this.rootView = rootView;
    this.add = add;
    this.chat = chat;
    this.count = count;
    this.desc = desc;
    this.descView = descView;
    this.docList = docList;
    this.editInfo = editInfo;
    this.favorite = favorite;
    this.glBtnEnd = glBtnEnd;
    this.glBtnStart = glBtnStart;
    this.groupSync = groupSync;
    this.icSync = icSync;
    this.icon = icon;
    this.llNum = llNum;
    this.name = name;
    this.publish = publish;
    this.retry = retry;
    this.sync = sync;
    this.tag = tag;
    this.uploader = uploader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KbDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block lets every failed lookup jump straight to the error code with id left at
    // the ID that failed. Normal flow never falls out of the block, because it ends in a return.
    missingId: {
      id = R.id.add;
      // findChildViewById is generic, so the declared variable type decides the cast. If the
      // layout gives this ID a different widget type, the assignment throws ClassCastException
      // before reaching the null check.
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      // Lookups run in alphabetical field order, so when several views are missing the message
      // names the first in that order; with both chat and sync absent, the error reports chat.
      id = R.id.chat;
      Button chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.doc_list;
      TextView docList = ViewBindings.findChildViewById(rootView, id);
      if (docList == null) {
        break missingId;
      }

      id = R.id.edit_info;
      ImageView editInfo = ViewBindings.findChildViewById(rootView, id);
      if (editInfo == null) {
        break missingId;
      }

      id = R.id.favorite;
      Button favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.gl_btn_end;
      Guideline glBtnEnd = ViewBindings.findChildViewById(rootView, id);
      if (glBtnEnd == null) {
        break missingId;
      }

      id = R.id.gl_btn_start;
      Guideline glBtnStart = ViewBindings.findChildViewById(rootView, id);
      if (glBtnStart == null) {
        break missingId;
      }

      id = R.id.group_sync;
      LinearLayout groupSync = ViewBindings.findChildViewById(rootView, id);
      if (groupSync == null) {
        break missingId;
      }

      id = R.id.ic_sync;
      ImageView icSync = ViewBindings.findChildViewById(rootView, id);
      if (icSync == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_num;
      LinearLayout llNum = ViewBindings.findChildViewById(rootView, id);
      if (llNum == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.publish;
      Button publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.retry;
      ImageView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.sync;
      TextView sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.uploader;
      TextView uploader = ViewBindings.findChildViewById(rootView, id);
      if (uploader == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the root cast still requires the passed
      // view to be a ConstraintLayout.
      return new KbDetailBinding((ConstraintLayout) rootView, add, chat, count, desc, descView,
          docList, editInfo, favorite, glBtnEnd, glBtnStart, groupSync, icSync, icon, llNum, name,
          publish, retry, sync, tag, uploader);
    }
    // Here id holds the ID of the failed lookup, and getResourceName expands it to the full
    // resource name. The failure surfaces as NullPointerException, so callers catching other
    // exception types will not intercept it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
