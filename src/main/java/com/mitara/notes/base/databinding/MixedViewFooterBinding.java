/*
 * Wraps an inflated footer view that has no child views to look up, so the binding holds only its
 * root and hands it back from getRoot.
 */
package com.mitara.notes.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.base.R;

public final class MixedViewFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MixedViewFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MixedViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params; whether to attach
    // is decided separately below, and bind then wraps the result.
    View root = inflater.inflate(R.layout.mixed_view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixedViewFooterBinding bind(@NonNull View rootView) {
    // This explicit check turns a null argument into a NullPointerException naming rootView,
    // whatever the NonNull annotation promises.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MixedViewFooterBinding(rootView);
  }
}
