package unnamed;

import java.util.UUID;

public class UuidGenerator {
    private static NullableLazyValue<String> generator = createGenerator();

    /**
     * Swaps in a fresh generator; whether nextUuid repeats a value between resets depends on
     * NullableLazyValue.get().
     */
    public static void reset() {
        generator = createGenerator();
    }

    private static NullableLazyValue<String> createGenerator() {
        return new NullableLazyValue<String>() {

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
