/*
 * Hilt factory whose instance method get and static provideViewModelKey return the same
 * module-provided key string, so generated code can use either path. The KeySet qualifier metadata
 * files the value under Hilt's view-model key set.
 */
package unnamed;

import com.bd.librag.KBControllerViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Generated Hilt factory. It returns the key from KBControllerViewModel_HiltModules$KeyModule
 * after passing it through DaggerPreconditions.requireNonNullProvision.
 */
@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
@ScopeMetadata
public final class ViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return provideViewModelKey();
  }

  public static String provideViewModelKey() {
    return DaggerPreconditions.requireNonNullProvision(KBControllerViewModel_HiltModules$KeyModule.provide());
  }
}
