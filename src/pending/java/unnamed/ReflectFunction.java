/*
 * Unary function that casts its argument to WrapperInput and returns AnnotationRenderer.build for
 * it; INSTANCE is a shared stateless instance.
 */
package unnamed;

class ReflectFunction implements UnaryFunction {
    public static final ReflectFunction INSTANCE = new ReflectFunction();

    public ReflectFunction() {
    }

    @Override
    public Object invoke(Object method) {
        return AnnotationRenderer.build((WrapperInput) method);
    }
}
