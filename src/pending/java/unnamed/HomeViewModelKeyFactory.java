package unnamed;

import com.bd.librag.RAGHomeViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HomeViewModelKeyFactory implements GeneratedFactory {
  /**
   * requireNonNullProvision throws if the module returns null, so null never enters the key set.
   */
  public static String provideViewModelKey() {
    return ProvisionChecks.requireNonNullProvision(RAGHomeViewModel_HiltModules$KeyModule.provide());
  }
}
