package unnamed;

public final class CheckedMath {
    /**
     * Throws ArithmeticException on overflow. For example, Long.MAX_VALUE + 1 throws instead of
     * wrapping.
     */
    public static long addExact(long left, long right) {
        long result = left + right;
        // Overflow only happens when both operands share a sign and the result's sign differs from it
        if ((((right ^ left) < 0x0 ? 1 : 0) | ((left ^ result) >= 0x0 ? 1 : 0)) == 0x0) {
            throw new ArithmeticException();
        }
        return result;
    }
}
