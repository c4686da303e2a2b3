/*
 * Binds a FrameLayout-rooted layout that contains a btn_stop_ai ConstraintLayout;
 * AiFragmentDetailBinding.bind calls bind with its included progress view. Only btn_stop_ai is
 * looked up, and its absence raises a NullPointerException naming that id.
 */
package com.mitara.notes.base.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitara.notes.base.R;

public final class AiProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout btnStopAi;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout progressFrame;

  private AiProgressLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout btnStopAi, @NonNull FrameLayout progressFrame) {
    this.rootView = rootView;
    this.btnStopAi = btnStopAi;
    this.progressFrame = progressFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiProgressLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_stop_ai;
      ConstraintLayout btnStopAi = ViewBindings.findChildViewById(rootView, id);
      if (btnStopAi == null) {
        break missingId;
      }

      // The root doubles as the progress frame, so the cast throws ClassCastException if the
      // included layout's root is not a FrameLayout.
      FrameLayout progressFrame = (FrameLayout) rootView;

      // rootView and progressFrame receive the same object.
      return new AiProgressLayoutBinding((FrameLayout) rootView, btnStopAi, progressFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
