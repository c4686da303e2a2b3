package com.bd.librag.chat;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import androidx.lifecycle.ViewModel;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class RagQuizViewModel_HiltModules$BindsModule {
    private RagQuizViewModel_HiltModules$BindsModule() {
    }

    // Adds RagQuizViewModel to the ViewModel map. The key is its fully qualified class name, so
    // moving or renaming the class means changing it.
    @Binds
    @HiltViewModelMap
    @StringKey("com.bd.librag.chat.RagQuizViewModel")
    @IntoMap
    public abstract ViewModel binds(RagQuizViewModel vm);
}
