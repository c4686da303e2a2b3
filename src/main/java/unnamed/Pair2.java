/*
 * Immutable generic pair created through of. equals requires the exact Pair2 class and compares
 * both elements, treating two nulls as equal.
 */
package unnamed;

public final class Pair2<A, B> {

    private final A a;

    private final B b;

    private Pair2(A s1,B s2){
        a = s1;
        b = s2;
    }

    public static <A, B>Pair2<A,B> of(A s1, B s2){
        return new Pair2<>(s1, s2);
    }

    public A getFirst() {
        return a;
    }


    @Override
    public boolean equals(Object o1) {
        if (this == o1)
            return true;
        if (o1 == null)
            return false;

        Class cls = o1.getClass();
        if (Pair2.class != cls)
            return false;

        Pair2 m1 = (Pair2) o1;
        if (a == null) {
            if (m1.a != null)
                return false;
        } else if(!a.equals(m1.a))
            return false;

        if (b == null) {
            if (m1.b != null)
                return false;
        } else if(!b.equals(m1.b))
            return false;

        return true;

    }

    @Override
    public int hashCode() {
        int ha = (a == null ? 0 : a.hashCode());
        // Example: a hashing to 1 and b to 2 gives 31 * (1 + 31) = 992, plus 2 = 994; a null a
        // contributes 31 * 31 = 961.
        ha = 31 * (ha + 31);

        int hb = (b == null ? 0 : b.hashCode());

        return ha + hb;
    }
}
