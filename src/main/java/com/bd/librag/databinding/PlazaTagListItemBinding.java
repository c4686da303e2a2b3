/*
 * Wraps the plaza tag list item layout, whose root is itself a single TextView; inflate builds it
 * and bind exposes that view.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bd.librag.R;

public final class PlazaTagListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tag;

  private PlazaTagListItemBinding(@NonNull TextView rootView, @NonNull TextView tag) {
    this.rootView = rootView;
    this.tag = tag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlazaTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plaza_tag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlazaTagListItemBinding bind(@NonNull View rootView) {
    // Without this check, a null root would cast to null and produce a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The tag field is the root itself, so tag and getRoot return the same TextView; a root of any
    // other type throws ClassCastException.
    TextView tag = (TextView) rootView;

    return new PlazaTagListItemBinding((TextView) rootView, tag);
  }
}
