/*
 * Registers ActivityRetainedC as a subcomponent and exposes its Builder as Hilt's
 * ActivityRetainedComponentBuilder, which lets SingletonC, where this module is installed, create
 * retained components.
 */
package com.draberen.notes;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = NewNotesApplication_HiltComponents$ActivityRetainedC.class
)
@DisableInstallInCheck
interface NewNotesApplication_HiltComponents$ActivityRetainedCBuilderModule {
  @Binds
  ActivityRetainedComponentBuilder bind(NewNotesApplication_HiltComponents$ActivityRetainedC.Builder builder);
}
