package com.bd.librag.shortcut;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class EditShortcutsViewModel_HiltModules$KeyModule {
  private EditShortcutsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    // Adds this class name to the key set; it must match the BindsModule StringKey exactly.
    return "com.bd.librag.shortcut.EditShortcutsViewModel";
  }
}
