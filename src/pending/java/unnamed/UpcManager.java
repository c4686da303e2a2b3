/*
 * Holds one shared UpcImpl and returns it cast to whichever interface is asked for, so every
 * getter returns the same object. If UpcImpl does not implement the requested interface, the cast
 * fails with ClassCastException.
 */
package unnamed;

import com.bytedance.upc.IDialog;
import com.bytedance.upc.IPrivacy;
import com.bytedance.upc.IUpc;

public class UpcManager {
    private static IUpc upc = new UpcImpl();

    public static IDialog getDialog() {
        return (IDialog) upc;
    }

    public static IUpc getUpc() {
        return upc;
    }

    public static PermissionPopupShower getSettings() {
        return (PermissionPopupShower) getUpc();
    }

    public static IPrivacy getPrivacy() {
        return (IPrivacy) upc;
    }

    public static TeenModeService getAccount() {
        return (TeenModeService) getUpc();
    }
}
