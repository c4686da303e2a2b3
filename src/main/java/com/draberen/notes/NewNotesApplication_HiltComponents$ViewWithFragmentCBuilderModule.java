/*
 * Registers ViewWithFragmentC as a subcomponent of FragmentC and exposes its Builder as Hilt's
 * ViewWithFragmentComponentBuilder, which the view component manager uses for fragment-attached
 * views.
 */
package com.draberen.notes;

import dagger.Binds;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module(
    subcomponents = NewNotesApplication_HiltComponents$ViewWithFragmentC.class
)
@DisableInstallInCheck
interface NewNotesApplication_HiltComponents$ViewWithFragmentCBuilderModule {
  @Binds
  ViewWithFragmentComponentBuilder bind(NewNotesApplication_HiltComponents$ViewWithFragmentC.Builder builder);
}
