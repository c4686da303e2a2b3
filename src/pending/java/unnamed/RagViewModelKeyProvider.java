/*
 * Supplies a view-model key string by passing the key from
 * RAGRecordViewModel_HiltModules.KeyModule.provide() through KeyUtils.toKeyString; the annotations
 * carry Dagger scope and qualifier metadata.
 */
package unnamed;

import com.bd.librag.RAGRecordViewModel_HiltModules;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RagViewModelKeyProvider implements DaggerFactory {
    public static String getViewModelKey() {
        return KeyUtils.toKeyString(RAGRecordViewModel_HiltModules.KeyModule.provide());
    }
}
