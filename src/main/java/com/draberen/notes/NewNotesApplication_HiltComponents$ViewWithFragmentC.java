/*
 * Defines the subcomponent for a view tied to a fragment, a child of FragmentC. It uses the same
 * ViewScoped annotation as ViewC but is a separate component, which is why it can also see
 * fragment-level bindings.
 */
package com.draberen.notes;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class NewNotesApplication_HiltComponents$ViewWithFragmentC implements ViewWithFragmentComponent,
    GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends ViewWithFragmentComponentBuilder {
  }
}
