/*
 * Dagger-generated factory that supplies the key-set string from the Hilt key module, rejecting a
 * null provision.
 */
package unnamed;

import com.bd.librag.RAGRefViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class RAGRefViewModelKeys implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    /**
     * get delegates here, so both paths apply the same null check.
     */
    public static String provide() {
        return DaggerPreconditions.requireNonNullProvision(RAGRefViewModel_HiltModules$KeyModule.provide());
    }
}
