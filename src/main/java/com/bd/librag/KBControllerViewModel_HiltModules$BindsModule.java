/*
 * Puts KBControllerViewModel into Hilt's view-model map, inside the view-model component, under
 * its fully qualified class name as the key.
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
public abstract class KBControllerViewModel_HiltModules$BindsModule {
  private KBControllerViewModel_HiltModules$BindsModule() {
  }

  /**
   * The binding only exposes the given view model as a plain ViewModel. How the view model itself
   * is built is left to its own binding.
   */
  @Binds
  @IntoMap
  @StringKey("com.bd.librag.KBControllerViewModel")
  @HiltViewModelMap
  public abstract ViewModel binds(KBControllerViewModel vm);
}
