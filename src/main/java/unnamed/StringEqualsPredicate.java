/*
 * Predicate that matches an object equal to a fixed expected string; and, negate and or simply
 * hand off to the interface defaults.
 */
package unnamed;

import androidx.core.util.Predicate;

/**
 * 通过字符串相等断言实现的 Predicate实现。
 */
public final class StringEqualsPredicate implements Predicate {
    public final String expected;

    public StringEqualsPredicate(String expected) {
        this.expected = expected;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    /**
     * A non-String argument throws ClassCastException, and a null argument gives false.
     */
    @Override
    public final boolean test(Object obj) {
        return this.expected.equals((String) obj);
    }
}
