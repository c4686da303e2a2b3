/*
 * Unary function that casts its argument to Class and returns ClassResolver's result for it.
 */
package unnamed;

class ClassMapper implements UnaryFunction {
    public static final ClassMapper INSTANCE = new ClassMapper();

    public ClassMapper() {
    }

    @Override
    public Object invoke(Object cls) {
        // Any non-Class argument throws ClassCastException here.
        return ClassResolver.resolve((Class) cls);
    }
}
