package unnamed;

import java.util.UUID;

public class UuidGenerator {
    private static LazyValue3<String> generator = createGenerator();

    /**
     * Swaps in a fresh generator; whether nextUuid repeats a value between resets depends on
     * LazyValue3.get().
     */
    public static void reset() {
        generator = createGenerator();
    }

    private static LazyValue3<String> createGenerator() {
        return new LazyValue3<String>() {

            @Override
            protected String create(Object... params) {
                return UUID.randomUUID().toString();
            }
        };
    }

    public static String nextUuid() {
        return generator.get();
    }
}
