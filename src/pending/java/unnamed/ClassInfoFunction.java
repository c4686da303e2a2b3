/*
 * Singleton function that casts its argument to Class and returns ClassDescriptors.describe's
 * result.
 */
package unnamed;

class ClassInfoFunction implements ObjectFunction {
    public static final ClassInfoFunction INSTANCE = new ClassInfoFunction();

    @Override
    public Object invoke(Object o) {
        // An argument that is not a Class throws ClassCastException.
        return ClassDescriptors.describe((Class<? extends Object>) o);
    }

    public ClassInfoFunction() {}
}
