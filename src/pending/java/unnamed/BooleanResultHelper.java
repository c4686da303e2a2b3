package unnamed;

import androidx.annotation.NonNull;

public class BooleanResultHelper {
    /**
     * Wraps the flag through MemoryConfigProvider and hands it to the sink as its result.
     */
    public static void applyBooleanOption(@NonNull ResponseSink responseSink, boolean flag) {
        responseSink.setResult(MemoryConfigProvider.getInstance().wrapBoolean(flag));
    }
}
