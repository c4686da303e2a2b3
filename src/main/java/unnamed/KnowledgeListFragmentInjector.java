/*
 * Sets a KnowledgeListFragment's prefsHolder by direct field assignment for Dagger, so that field
 * must stay non-private and keep the name given in the signature.
 */
package unnamed;

import com.bd.librag.KnowledgeListFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class KnowledgeListFragmentInjector {
    @InjectedFieldSignature("com.bd.librag.KnowledgeListFragment.prefsHolder")
    public static void injectPrefsHolder(KnowledgeListFragment instance, PrefsHolder prefsHolder) {
        instance.prefsHolder = prefsHolder;
    }
}
