/*
 * Hands out one shared UpcImpl instance under several types; each getter casts it, so UpcImpl must
 * be assignable to every target type or the call throws ClassCastException.
 */
package unnamed;

import com.bytedance.upc.IDialog;
import com.bytedance.upc.IPrivacy;
import com.bytedance.upc.IUpc;

public class UpcProvider {

    private static IUpc upc = new UpcImpl();

    public static IDialog getDialog() {
        return (IDialog) upc;
    }

    public static IUpc getUpc() {
        return upc;
    }

    public static UpcDialogImpl getUpcDialog() {
        return (UpcDialogImpl) getUpc();
    }

    public static IPrivacy getPrivacy() {
        return (IPrivacy) upc;
    }

    public static TeenModeService2 getUpcPrivacy() {
        return (TeenModeService2) getUpc();
    }
}
