/*
 * Generated Dagger factory that returns the Hilt view-model map key from the key module's provide
 * call, after passing it through KeyUtils.checkNotNull.
 */
package unnamed;

import com.bd.librag.RAGKBInfoEditViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ViewModelKeys implements DaggerFactory {
  public static String getKey() {
    return KeyUtils.checkNotNull(RAGKBInfoEditViewModel_HiltModules$KeyModule.provide());
  }
}
