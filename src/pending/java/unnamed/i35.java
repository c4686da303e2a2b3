/*
 * Abstract type with a static factory that builds a j35 from an owner and that owner's view-model
 * store, plus two abstract members.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class i35 {
    /**
     * The owner must implement both b05 and k6a.
     */
    @NonNull
    public static <T extends b05 & k6a> i35 OooO0O0(@NonNull T owner) {
        return new j35(owner, owner.getViewModelStore());
    }

    @Deprecated
    public abstract void OooO00o(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void OooO0OO();
}
