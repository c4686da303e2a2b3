/*
 * Inflates the activity_preview layout and resolves eight of its child views by id into final
 * fields, so callers reach each view without repeated lookups. The one-argument inflate forwards
 * to the three-argument one, which inflates detached, optionally adds the result to the parent,
 * and hands it to bind. bind looks the ids up in a fixed order and builds the binding only when
 * every one is found; otherwise it throws a NullPointerException naming the first absent id. The
 * layout root must be a ConstraintLayout, because bind casts it.
 */
package com.mitara.notes.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitara.notes.base.R;
import com.mitara.notes.widget.galleryview.BounceBackViewPager;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView downloadImage;

  @NonNull
  public final TextView imageCount;

  @NonNull
  public final View previewBottomShadow;

  @NonNull
  public final ConstraintLayout previewBottomView;

  @NonNull
  public final View previewTopShadow;

  @NonNull
  public final ConstraintLayout previewTopView;

  @NonNull
  public final BounceBackViewPager viewPager;

  private ActivityPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView downloadImage, @NonNull TextView imageCount,
      @NonNull View previewBottomShadow, @NonNull ConstraintLayout previewBottomView,
      @NonNull View previewTopShadow, @NonNull ConstraintLayout previewTopView,
      @NonNull BounceBackViewPager viewPager) {
    this.rootView = rootView;
    this.close = close;
    this.downloadImage = downloadImage;
    this.imageCount = imageCount;
    this.previewBottomShadow = previewBottomShadow;
    this.previewBottomView = previewBottomView;
    this.previewTopShadow = previewTopShadow;
    this.previewTopView = previewTopView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the inflated root is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true the inflater would
    // return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in field order, so if both close and image_count are absent the error names
    // close.
    missingId: {
      id = R.id.close;
      // The generic result is cast on assignment, so a view that has this id but another class
      // fails with ClassCastException rather than the missing-view error.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.download_image;
      TextView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.image_count;
      TextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.preview_bottom_shadow;
      View previewBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (previewBottomShadow == null) {
        break missingId;
      }

      id = R.id.preview_bottom_view;
      ConstraintLayout previewBottomView = ViewBindings.findChildViewById(rootView, id);
      if (previewBottomView == null) {
        break missingId;
      }

      id = R.id.preview_top_shadow;
      View previewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (previewTopShadow == null) {
        break missingId;
      }

      id = R.id.preview_top_view;
      ConstraintLayout previewTopView = ViewBindings.findChildViewById(rootView, id);
      if (previewTopView == null) {
        break missingId;
      }

      id = R.id.preview_viewPager;
      BounceBackViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityPreviewBinding((ConstraintLayout) rootView, close, downloadImage,
          imageCount, previewBottomShadow, previewBottomView, previewTopShadow, previewTopView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
