/*
 * Dagger-generated provider for the Hilt view-model key set qualifier: provideKeySet gets the
 * value from the preview view model's key module and returns it after KeyUtils.requireNonNull.
 */
package unnamed;

import com.mitara.notes.PreviewViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
@ScopeMetadata
@DaggerGenerated
public final class PreviewViewModelKeySetProvider implements DaggerFactory {
    public static String provideKeySet() {
        return KeyUtils.requireNonNull(PreviewViewModel_HiltModules$KeyModule.provide());
    }
}
