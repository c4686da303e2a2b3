/*
 * A Dagger factory for the String key from the Hilt key module's provide(). The value is passed
 * through a non-null provision check, and get and the static getKey return the same value.
 */
package unnamed;

import com.bd.librag.KnbSnoteSyncViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class KnbSnoteSyncViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return getKey();
  }

  public static String getKey() {
    return DaggerPreconditions.requireNonNullProvision(KnbSnoteSyncViewModel_HiltModules$KeyModule.provide());
  }
}
