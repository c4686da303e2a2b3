package com.bd.librag.shortcut;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import androidx.lifecycle.ViewModel;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class EditShortcutsViewModel_HiltModules$BindsModule {
    private EditShortcutsViewModel_HiltModules$BindsModule() {
    }

    // Adds EditShortcutsViewModel to the ViewModel map. The key is its fully qualified class name, so
    // moving or renaming the class means changing it.
    @Binds
    @HiltViewModelMap
    @StringKey("com.bd.librag.shortcut.EditShortcutsViewModel")
    @IntoMap
    public abstract ViewModel binds(EditShortcutsViewModel vm);
}
