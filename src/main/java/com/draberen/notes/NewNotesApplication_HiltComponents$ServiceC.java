/*
 * Defines the per-service subcomponent under SingletonC. It adds no modules and no injectors, so
 * it offers only ServiceScoped bindings plus everything inherited from the singleton component.
 */
package com.draberen.notes;

import dagger.Subcomponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ServiceScoped
public abstract class NewNotesApplication_HiltComponents$ServiceC implements ServiceComponent, GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends ServiceComponentBuilder {
  }
}
