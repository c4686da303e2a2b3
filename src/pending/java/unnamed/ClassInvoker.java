/*
 * Adapts ClassDescriptors.describe to ObjectFunction; a non-Class argument throws
 * ClassCastException.
 */
package unnamed;

class ClassInvoker implements ObjectFunction {

    public static final ClassInvoker INSTANCE = new ClassInvoker();

    @Override

    public Object invoke(Object arg) {

        return ClassDescriptors.describe((Class)arg);
    }

    public ClassInvoker() {}
}
