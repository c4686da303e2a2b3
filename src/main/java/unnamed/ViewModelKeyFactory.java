/*
 * Dagger factory supplying a String key: get delegates to the static provideKey, which takes the
 * key module's provided value and passes it through DaggerPreconditions.requireNonNullProvision
 * before returning it.
 */
package unnamed;

import com.bd.librag.shortcut.EditShortcutsViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ViewModelKeyFactory implements Factory<String> {
    @Override
    public String get() {
        return provideKey();
    }

    /**
     * Static so generated code can obtain the key without a factory instance.
     */
    public static String provideKey() {
        return DaggerPreconditions.requireNonNullProvision(EditShortcutsViewModel_HiltModules$KeyModule.provide());
    }
}
