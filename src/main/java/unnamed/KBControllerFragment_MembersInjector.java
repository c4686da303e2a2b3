/*
 * Dagger members injector for KBControllerFragment: each static method assigns one dependency,
 * docRepo or shareBridge, straight to the fragment's field without checks.
 */
package unnamed;

import com.bd.librag.KBControllerFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@QualifierMetadata({
})
@DaggerGenerated
public final class KBControllerFragment_MembersInjector {
  // The annotation records the fully qualified name of the injected field.
  @InjectedFieldSignature("com.bd.librag.KBControllerFragment.docRepo")
  public static void injectDocRepo(KBControllerFragment instance, KnbDocRepository docRepo) {
    instance.docRepo = docRepo;
  }

  @InjectedFieldSignature("com.bd.librag.KBControllerFragment.shareBridge")
  public static void injectShareBridge(KBControllerFragment instance, ShareHandler shareBridge) {
    instance.shareBridge = shareBridge;
  }
}
