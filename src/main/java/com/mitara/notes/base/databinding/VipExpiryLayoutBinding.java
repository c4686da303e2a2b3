/*
 * View binding whose root is a VipExpiryView, returned typed from getRoot; it declares no child
 * view fields.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.v2.widget.VipExpiryView;

public final class VipExpiryLayoutBinding implements ViewBinding {
  @NonNull
  private VipExpiryView rootView;

  @Override
  @NonNull
  public VipExpiryView getRoot() {
    return rootView;
  }

}
