/*
 * Maps a class to its constructor parameter descriptor through one shared stateless instance,
 * casting the argument to Class.
 */
package unnamed;

class ClassLookupInvoker implements UnaryFunction{
    public static final ClassLookupInvoker INSTANCE = new ClassLookupInvoker();

    @Override
    public Object invoke(Object cls) {
        return MemberSignature.constructorSignature.getParameterDescriptor((Class)cls);
    }

    public ClassLookupInvoker() {}
}
