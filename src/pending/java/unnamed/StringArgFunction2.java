/*
 * Singleton function that casts its argument to String and returns StringUtils6.normalize's
 * result.
 */
package unnamed;

class StringArgFunction2 implements ObjectFunction {
    public static final StringArgFunction2 INSTANCE = new StringArgFunction2();

    @Override
    public Object invoke(Object o) {
        return StringUtils6.normalize((String) o);
    }

    public StringArgFunction2() {}
}
