/*
 * Registers ServiceC as a subcomponent of SingletonC and exposes its Builder as Hilt's
 * ServiceComponentBuilder for the service component manager.
 */
package com.draberen.notes;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = NewNotesApplication_HiltComponents$ServiceC.class
)
@DisableInstallInCheck
interface NewNotesApplication_HiltComponents$ServiceCBuilderModule {
  @Binds
  ServiceComponentBuilder bind(NewNotesApplication_HiltComponents$ServiceC.Builder builder);
}
