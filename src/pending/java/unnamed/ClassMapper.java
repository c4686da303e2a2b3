/*
 * Adapts MethodSignatures.INSTANCE.forClass to UnaryFunction; a non-null argument that is not a
 * Class makes the cast throw.
 */
package unnamed;

class ClassMapper implements UnaryFunction {
    public static final ClassMapper INSTANCE = new ClassMapper();

    @Override
    public Object invoke(Object obj) {
        return MethodSignatures.INSTANCE.forClass((Class) obj);
    }

    public ClassMapper() {
    }
}
