/*
 * Hilt entry point in the singleton component, through which NewNotesApplication receives its
 * injected members via injectNewNotesApplication.
 */
package com.draberen.notes;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = NewNotesApplication.class
)
public interface NewNotesApplication_GeneratedInjector {
  void injectNewNotesApplication(NewNotesApplication newNotesApplication);
}
