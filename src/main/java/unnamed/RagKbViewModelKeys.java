/*
 * Dagger factory for a Hilt view-model key-set string. get and the static provideKeys both take
 * the value from RAGKBInfoViewModel_HiltModules$KeyModule.provide and pass it through
 * DaggerPreconditions.requireNonNullProvision before returning it.
 */
package unnamed;

import com.bd.librag.RAGKBInfoViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class RagKbViewModelKeys implements Factory<String> {
  @Override
  public String get() {
    return provideKeys();
  }

  public static String provideKeys() {
    return DaggerPreconditions.requireNonNullProvision(RAGKBInfoViewModel_HiltModules$KeyModule.provide());
  }
}
