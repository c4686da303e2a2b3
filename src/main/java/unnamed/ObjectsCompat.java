/*
 * Thin wrappers: equals and hash delegate to java.util.Objects. The two require methods return
 * their argument unchanged, or throw NullPointerException when it is null, the second with the
 * given message.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class ObjectsCompat {
    public static boolean equals(@Nullable Object a, @Nullable Object b) {
        return Objects.equals(a, b);
    }

    public static int hash(@Nullable Object... values) {
        return Objects.hash(values);
    }

    @NonNull
    public static <T> T requireNonNull(@Nullable T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    @NonNull
    public static <T> T requireNonNullWithMessage(@Nullable T obj,
            @NonNull String message) {
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }
}
