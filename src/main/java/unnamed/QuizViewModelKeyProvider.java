/*
 * Dagger factory for a String key. get() holds no state and calls the static getViewModelKey().
 * That method passes the value from QuizViewModel_HiltModules$KeyModule.provide() through
 * DaggerPreconditions.requireNonNullProvision, so the factory and direct static calls go through
 * the same check.
 */
package unnamed;

import com.bd.librag.QuizViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class QuizViewModelKeyProvider implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    /**
     * Returns the provided key, checked by DaggerPreconditions.requireNonNullProvision. The key comes
     * from QuizViewModel_HiltModules$KeyModule.
     */
    public static String getViewModelKey() {
        return DaggerPreconditions.requireNonNullProvision(QuizViewModel_HiltModules$KeyModule.provide());
    }
}
