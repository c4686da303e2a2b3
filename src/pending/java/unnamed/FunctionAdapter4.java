/*
 * Exposes MemberScopes.transform as a UnaryFunction, casting the argument to MemberScope2, with a
 * shared INSTANCE available.
 */
package unnamed;

class FunctionAdapter4 implements UnaryFunction {
    public static final FunctionAdapter4 INSTANCE = new FunctionAdapter4();

    @Override
    public Object invoke(Object obj) {
        return MemberScopes.transform((MemberScope2) obj);
    }

    public FunctionAdapter4() {}
}
