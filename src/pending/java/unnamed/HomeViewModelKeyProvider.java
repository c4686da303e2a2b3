/*
 * Dagger-generated factory that supplies the Hilt ViewModel map key for RAGHomeViewModel by
 * passing the key module's value through KeyUtils.wrapKey.
 */
package unnamed;

import com.bd.librag.RAGHomeViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class HomeViewModelKeyProvider implements DaggerFactory {
  public static String provideKey() {
    return KeyUtils.wrapKey(RAGHomeViewModel_HiltModules$KeyModule.provide());
  }
}
