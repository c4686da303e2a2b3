/*
 * Wraps a layout whose root is itself a TextView, exposing that same view both as the root and as
 * versionDesc.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemVersionDescBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView versionDesc;

  private ItemVersionDescBinding(@NonNull TextView rootView, @NonNull TextView versionDesc) {
    this.rootView = rootView;
    this.versionDesc = versionDesc;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVersionDescBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with a message naming the parameter, rather
    // than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the only view, so one object fills both
    // fields; a root that is not a TextView throws ClassCastException.
    TextView versionDesc = (TextView) rootView;

    return new ItemVersionDescBinding((TextView) rootView, versionDesc);
  }
}
