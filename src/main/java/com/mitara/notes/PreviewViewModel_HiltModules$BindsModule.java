/*
 * Binds PreviewViewModel into Hilt's ViewModel map inside the ViewModel component, keyed by its
 * fully qualified class name. The Hilt ViewModel factory looks a ViewModel up by that string key
 * when creating it.
 */
package com.mitara.notes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class PreviewViewModel_HiltModules$BindsModule {
  private PreviewViewModel_HiltModules$BindsModule() {}

  @Binds
  @IntoMap
  @StringKey("com.mitara.notes.PreviewViewModel")
  @HiltViewModelMap
  public abstract ViewModel binds(PreviewViewModel viewModel);
}
