/*
 * Dagger factory that supplies the view-model key string for Hilt's view-model map. get delegates
 * to the static provideKey, which takes the key module's provided value and passes it through the
 * non-null provision check.
 */
package unnamed;

import com.bd.librag.RAGKBInfoEditViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
@ScopeMetadata
public final class RagKbInfoEditKeyFactory implements Factory<String> {
    @Override
    public String get() {
        return provideKey();
    }

    public static String provideKey() {
        return DaggerPreconditions.requireNonNullProvision(RAGKBInfoEditViewModel_HiltModules$KeyModule.provide());
    }
}
