package unnamed;

public class NativeLibLoader2 {
    public static boolean loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (Throwable ignored) {
            try {
                NativeLibLoader.loadLibrary(libName, com.bytedance.crash.OooOO0O.OooO0Oo());
            } catch (Throwable ignored2) {
                return false;
            }
        }
        return true;
    }
}
