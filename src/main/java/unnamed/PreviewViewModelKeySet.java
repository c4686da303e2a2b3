/*
 * Dagger factory that supplies the Hilt view-model key-set entry for the preview view model. It
 * takes the key from the generated key module and passes it through a non-null provision check.
 */
package unnamed;

import com.mitara.notes.PreviewViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PreviewViewModelKeySet implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    return DaggerPreconditions.requireNonNullProvision(PreviewViewModel_HiltModules$KeyModule.provide());
  }
}
