/*
 * Registers PlazaListViewModel in the ViewModel map that Hilt's factory reads, so the view model
 * is built with its constructor dependencies injected.
 */
package com.bd.librag;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class PlazaListViewModel_HiltModules$BindsModule {
  private PlazaListViewModel_HiltModules$BindsModule() {
  }

  /**
   * The string key has to equal the class name returned by the matching key module, or the factory
   * lookup misses.
   */
  @Binds
  @IntoMap
  @StringKey("com.bd.librag.PlazaListViewModel")
  @HiltViewModelMap
  public abstract ViewModel binds(PlazaListViewModel vm);
}
