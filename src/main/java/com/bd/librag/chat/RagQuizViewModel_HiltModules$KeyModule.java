/*
 * Contributes one string into the Hilt ViewModel key set of the activity-retained component,
 * marking RagQuizViewModel as a Hilt-provided ViewModel.
 */
package com.bd.librag.chat;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class RagQuizViewModel_HiltModules$KeyModule {
  private RagQuizViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    // The literal equals this package plus RagQuizViewModel, so it must be changed if that class
    // is renamed or moved.
    return "com.bd.librag.chat.RagQuizViewModel";
  }
}
