/*
 * Registers QuizViewModel in the view-model map of ViewModelComponent under its class-name key.
 */
package com.bd.librag;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import androidx.lifecycle.ViewModel;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class QuizViewModel_HiltModules$BindsModule {
    private QuizViewModel_HiltModules$BindsModule() {
    }

    // The key string must equal QuizViewModel's qualified name for Hilt's factory to find this
    // binding.
    @Binds
    @HiltViewModelMap
    @StringKey("com.bd.librag.QuizViewModel")
    @IntoMap
    public abstract ViewModel binds(QuizViewModel vm);
}
