/*
 * Adds PreviewViewModel's key to Hilt's ViewModel key set in the activity-retained component. The
 * string must match the BindsModule map key, so the factory can tell this ViewModel is
 * Hilt-provided.
 */
package com.mitara.notes;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class PreviewViewModel_HiltModules$KeyModule {
  private PreviewViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.mitara.notes.PreviewViewModel";
  }
}
