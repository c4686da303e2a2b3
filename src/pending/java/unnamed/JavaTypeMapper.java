/*
 * Adapts WrapperUtils.mapWrapper to UnaryFunction; any argument that is not a WrapperInput makes
 * the cast throw.
 */
package unnamed;

class JavaTypeMapper implements UnaryFunction {

    public static final JavaTypeMapper INSTANCE = new JavaTypeMapper();

    @Override
    public Object invoke(Object o) {
        return WrapperUtils.mapWrapper((WrapperInput) o);
    }

    public JavaTypeMapper() {
    }
}
