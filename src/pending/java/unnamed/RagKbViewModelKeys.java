package unnamed;

import com.bd.librag.RAGKBInfoViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class RagKbViewModelKeys implements Factory2 {
  public static String provideKeys() {
    // A null from provide() is rejected here and never returned.
    return ProvisionChecks.requireNonNullProvision(RAGKBInfoViewModel_HiltModules$KeyModule.provide());
  }
}
