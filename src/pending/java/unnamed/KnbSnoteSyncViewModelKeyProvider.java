package unnamed;

import com.bd.librag.KnbSnoteSyncViewModel_HiltModules;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class KnbSnoteSyncViewModelKeyProvider implements c47 {
  /**
   * Supplies the key for the Hilt view-model key set, derived from the key module's provided
   * value.
   */
  public static String getKey() {
    return vw6.OooO0Oo(KnbSnoteSyncViewModel_HiltModules.KeyModule.provide());
  }
}
