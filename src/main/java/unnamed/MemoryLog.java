/*
 * Static logging front end that passes error and debug calls to a Logger2, whose default writes to
 * Android's debug log under the "memory" tag. Output appears only while FeatureFlags4.enabled or
 * the local enabled flag is set. Errors are turned into one debug message with the stack trace
 * appended, so the same gate governs both.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MemoryLog {

    private static boolean enabled;

    private static volatile Logger2 logger = new DefaultLogger();

    static boolean isEnabled() {
        return enabled;
    }

    public static void error(@Nullable final Throwable t, @NonNull final String format,
                             @NonNull final Object... args) {
        // The volatile field is read once, so the null check and the call act on the same logger.
        final Logger2 logger2 = logger;
        if (logger2 == null) {
            return;
        }
        logger2.error(t, format, args);
    }

    public static void debug(@NonNull final String format, @NonNull final Object... args) {
        // The logger is copied locally for the same reason as in error.
        final Logger2 logger2 = logger;
        if (logger2 == null) {
            return;
        }
        logger2.debug(format, args);
    }

    public interface Logger2 {

        void error(@Nullable final Throwable t, @NonNull final String format,
                   @NonNull final Object... args);

        void debug(@NonNull final String format, @NonNull final Object... args);
    }

    private static class DefaultLogger implements Logger2 {

        @Override
        public void error(@Nullable final Throwable t, @NonNull final String format,
                          @NonNull final Object... args) {
            // The finished text is passed as a %s argument, so percent signs in the message or
            // trace are not parsed a second time. A null throwable adds an empty trace, which
            // leaves only the trailing newline.
            debug("%s", String.format(format, args) + "\n" + Log.getStackTraceString(t));
        }

        @Override
        public void debug(@NonNull final String format, @NonNull final Object... args) {
            if (!FeatureFlags4.enabled && !MemoryLog.isEnabled()) {
                return;
            }
            final String redundancy = String.format(format, args);
            // For example, a 3999-character message goes out in one call, while a 5000-character
            // one is split.
            if (redundancy.length() < 4000) {
                Log.d("memory", redundancy);
            } else {
                // Long messages are logged line by line
                final String[] split = redundancy.split("\n", -1);
                for (final String s : split) {
                    Log.d("memory", s);
                }
            }
        }
    }
}
