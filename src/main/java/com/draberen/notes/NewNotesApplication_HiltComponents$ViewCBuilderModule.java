/*
 * Registers ViewC as a subcomponent of ActivityC and exposes its Builder as Hilt's
 * ViewComponentBuilder.
 */
package com.draberen.notes;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = NewNotesApplication_HiltComponents$ViewC.class
)
@DisableInstallInCheck
interface NewNotesApplication_HiltComponents$ViewCBuilderModule {
  @Binds
  ViewComponentBuilder bind(NewNotesApplication_HiltComponents$ViewC.Builder builder);
}
