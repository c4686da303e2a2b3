/*
 * Registers FragmentC as a subcomponent of any component installing this module, here ActivityC,
 * and exposes its Builder as Hilt's FragmentComponentBuilder.
 */
package com.draberen.notes;

import dagger.Binds;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = NewNotesApplication_HiltComponents$FragmentC.class
)
@DisableInstallInCheck
interface NewNotesApplication_HiltComponents$FragmentCBuilderModule {
  @Binds
  FragmentComponentBuilder bind(NewNotesApplication_HiltComponents$FragmentC.Builder builder);
}
