/*
 * Supplies the view-model key from the KeyModule's provide method as a Dagger String factory; get
 * and the static provideViewModelKey return the same value.
 */
package unnamed;

import com.bd.librag.RAGHomeViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HomeViewModelKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideViewModelKey();
  }

  public static String provideViewModelKey() {
    // The key is passed through DaggerPreconditions.requireNonNullProvision before it is returned.
    return DaggerPreconditions.requireNonNullProvision(RAGHomeViewModel_HiltModules$KeyModule.provide());
  }
}
