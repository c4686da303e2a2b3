/*
 * Registers ActivityC as a subcomponent and exposes its Builder under Hilt's
 * ActivityComponentBuilder type, so any component that installs this module can create activity
 * components.
 */
package com.draberen.notes;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = NewNotesApplication_HiltComponents$ActivityC.class
)
@DisableInstallInCheck
interface NewNotesApplication_HiltComponents$ActivityCBuilderModule {
  @Binds
  ActivityComponentBuilder bind(NewNotesApplication_HiltComponents$ActivityC.Builder builder);
}
