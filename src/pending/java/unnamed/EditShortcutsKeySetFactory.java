/*
 * Dagger-generated provider of the edit-shortcuts view model's entry in Hilt's view-model key set.
 * provideKey takes the key module's value, passes it through s95.OooO0Oo and returns that string.
 */
package unnamed;

import com.bd.librag.shortcut.EditShortcutsViewModel_HiltModules$KeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class EditShortcutsKeySetFactory implements gg5 {
  public static String provideKey() {
    return s95.OooO0Oo(EditShortcutsViewModel_HiltModules$KeyModule.provide());
  }
}
