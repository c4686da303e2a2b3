/*
 * Defines the subcomponent for a view hosted directly in an activity, a child of ActivityC. It
 * adds no modules, so it gives ViewScoped bindings plus everything from the activity level and
 * above.
 */
package com.draberen.notes;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class NewNotesApplication_HiltComponents$ViewC implements ViewComponent, GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends ViewComponentBuilder {
  }
}
