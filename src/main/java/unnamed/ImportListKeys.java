/*
 * Dagger factory that supplies the String key registered in Hilt's view-model key set for the
 * import-list view model.
 */
package unnamed;

import com.bd.librag.ImportListViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ImportListKeys implements Factory<String> {
    /**
     * Delegates to the static provideKey, so both paths yield the same key.
     */
    @Override
    public String get() {
        return provideKey();
    }

    public static String provideKey() {
        return DaggerPreconditions.requireNonNullProvision(ImportListViewModel_HiltModules$KeyModule.provide());
    }
}
