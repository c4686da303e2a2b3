/*
 * Dagger factory that supplies a key-set name string taken from
 * RAGRecordViewModel_HiltModules$KeyModule, passed through
 * DaggerPreconditions.requireNonNullProvision.
 */
package unnamed;

import com.bd.librag.RAGRecordViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
@ScopeMetadata
public final class ViewModelKeySet implements Factory<String> {
    @Override
    public String get() {
        return provideKeySetName();
    }

    // get delegates here, so each call asks the key module again.
    public static String provideKeySetName() {
        return DaggerPreconditions.requireNonNullProvision(RAGRecordViewModel_HiltModules$KeyModule.provide());
    }
}
