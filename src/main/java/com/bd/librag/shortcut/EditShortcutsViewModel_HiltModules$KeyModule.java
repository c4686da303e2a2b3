package com.bd.librag.shortcut;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

/**
 * Adds the EditShortcutsViewModel key to the retained key set, and it must equal the StringKey in
 * the BindsModule.
 */
@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class EditShortcutsViewModel_HiltModules$KeyModule {
  private EditShortcutsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.bd.librag.shortcut.EditShortcutsViewModel";
  }
}
