/*
 * Dagger factory supplying the string key that the Hilt ViewModel key set receives for
 * RagQuizViewModel, taken from its generated KeyModule.
 */
package unnamed;

import com.bd.librag.chat.RagQuizViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HiltViewModelKeySet implements Factory<String> {
  @Override
  public String get() {
    // Delegates to the static provideKey, so code without a factory instance gets the same value.
    return provideKey();
  }

  public static String provideKey() {
    return DaggerPreconditions.requireNonNullProvision(RagQuizViewModel_HiltModules$KeyModule.provide());
  }
}
