/*
 * Registers ViewModelC as a subcomponent of ActivityRetainedC and exposes its Builder as Hilt's
 * ViewModelComponentBuilder for HiltViewModelFactory.
 */
package com.draberen.notes;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = NewNotesApplication_HiltComponents$ViewModelC.class
)
@DisableInstallInCheck
interface NewNotesApplication_HiltComponents$ViewModelCBuilderModule {
  @Binds
  ViewModelComponentBuilder bind(NewNotesApplication_HiltComponents$ViewModelC.Builder builder);
}
