/*
 * Dagger factory that supplies a string key for the Hilt view model map key set. get delegates to
 * the static method, which takes the value from the Hilt KeyModule's provide and passes it through
 * DaggerPreconditions.requireNonNullProvision before returning it.
 */
package unnamed;

import com.bd.librag.PlazaListViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PlazaListViewModelKeyModule implements Factory<String> {
    @Override
    public String get() {
        return plazaListViewModelKey();
    }


    public static String plazaListViewModelKey() {
        return DaggerPreconditions.requireNonNullProvision(PlazaListViewModel_HiltModules$KeyModule.provide());
    }
}
