/*
 * Dagger members-injection helper that assigns docRepo and shareBridge directly to a
 * KBControllerFragment's fields, so those fields must be accessible from this class; each
 * annotation records the field it fills.
 */
package unnamed;

import com.bd.librag.KBControllerFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class KBControllerFragmentInjector {
  @InjectedFieldSignature("com.bd.librag.KBControllerFragment.docRepo")
  public static void injectDocRepo(KBControllerFragment instance, DocRepository docRepo) {
    instance.docRepo = docRepo;
  }

  @InjectedFieldSignature("com.bd.librag.KBControllerFragment.shareBridge")
  public static void injectShareBridge(KBControllerFragment instance, ShareBridge shareBridge) {
    instance.shareBridge = shareBridge;
  }
}
