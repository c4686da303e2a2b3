/*
 * View binding whose root is a SyncRefreshHeaderView, handed back from getRoot with that type so
 * callers need no cast.
 */
package com.mitara.notes.base.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitara.notes.sync.SyncRefreshHeaderView;

public final class PullToRefreshBinding implements ViewBinding {
  @NonNull
  private SyncRefreshHeaderView rootView;

  @Override
  @NonNull
  public SyncRefreshHeaderView getRoot() {
    return rootView;
  }

}
