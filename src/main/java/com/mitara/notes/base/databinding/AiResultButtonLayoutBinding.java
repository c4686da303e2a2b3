/*
 * Binds a layout holding eight views, mostly FrameLayouts plus a LinearLayout and a TextView, into
 * final fields. bind checks apply_layout, cancel_layout, modify_layout, result_blur,
 * rewrite_layout, round_btn, tone and tone_layout in that order and builds the binding only when
 * all are found; otherwise it throws a NullPointerException naming the first absent id. The root
 * is kept as a plain View and never cast, so the layout's root may be of any view type.
 */
package com.mitara.notes.base.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitara.notes.base.R;

public final class AiResultButtonLayoutBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot gives callers no layout-specific type and bind needs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout applyLayout;

  @NonNull
  public final FrameLayout cancelLayout;

  @NonNull
  public final FrameLayout modifyLayout;

  @NonNull
  public final FrameLayout resultBlur;

  @NonNull
  public final FrameLayout rewriteLayout;

  @NonNull
  public final LinearLayout roundBtn;

  /**
   * Looked up under the id tone, not tone_tv.
   */
  @NonNull
  public final TextView toneTv;

  @NonNull
  public final FrameLayout toneLayout;

  private AiResultButtonLayoutBinding(@NonNull View rootView, @NonNull FrameLayout applyLayout,
      @NonNull FrameLayout cancelLayout, @NonNull FrameLayout modifyLayout,
      @NonNull FrameLayout resultBlur, @NonNull FrameLayout rewriteLayout,
      @NonNull LinearLayout roundBtn, @NonNull TextView toneTv,
      @NonNull FrameLayout toneLayout) {
    this.rootView = rootView;
    this.applyLayout = applyLayout;
    this.cancelLayout = cancelLayout;
    this.modifyLayout = modifyLayout;
    this.resultBlur = resultBlur;
    this.rewriteLayout = rewriteLayout;
    this.roundBtn = roundBtn;
    this.toneTv = toneTv;
    this.toneLayout = toneLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes an already inflated view; this class offers no inflate method.
   */
  @NonNull
  public static AiResultButtonLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.apply_layout;
      // A view found under apply_layout that is not a FrameLayout fails with ClassCastException
      // here, not with the missing-view error.
      FrameLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.cancel_layout;
      FrameLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.modify_layout;
      FrameLayout modifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (modifyLayout == null) {
        break missingId;
      }

      id = R.id.result_blur;
      FrameLayout resultBlur = ViewBindings.findChildViewById(rootView, id);
      if (resultBlur == null) {
        break missingId;
      }

      id = R.id.rewrite_layout;
      FrameLayout rewriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewriteLayout == null) {
        break missingId;
      }

      id = R.id.round_btn;
      LinearLayout roundBtn = ViewBindings.findChildViewById(rootView, id);
      if (roundBtn == null) {
        break missingId;
      }

      id = R.id.tone;
      TextView toneTv = ViewBindings.findChildViewById(rootView, id);
      if (toneTv == null) {
        break missingId;
      }

      id = R.id.tone_layout;
      FrameLayout toneLayout = ViewBindings.findChildViewById(rootView, id);
      if (toneLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null, so every field is set; rootView is
      // stored as passed.
      return new AiResultButtonLayoutBinding(rootView, applyLayout, cancelLayout, modifyLayout,
          resultBlur, rewriteLayout, roundBtn, toneTv, toneLayout);
    }
    // For example, if only result_blur is absent, id was last set to R.id.result_blur, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
