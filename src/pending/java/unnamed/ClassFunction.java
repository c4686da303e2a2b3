/*
 * Unary function that casts its argument to Class and returns ReflectUtils.forClass for it;
 * INSTANCE is a shared stateless instance.
 */
package unnamed;

class ClassFunction implements UnaryFunction {
    public static final ClassFunction INSTANCE = new ClassFunction();

    public ClassFunction() {
    }

    @Override
    public Object invoke(Object cls) {
        return ReflectUtils.forClass((Class) cls);
    }
}
