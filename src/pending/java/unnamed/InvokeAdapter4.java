/*
 * Adapts RowNodeMapper.resolveAnnotationTargetType to ObjectFunction by casting each argument to
 * RowNode; INSTANCE offers one shared adapter.
 */
package unnamed;

class InvokeAdapter4 implements ObjectFunction {

    public static final InvokeAdapter4 INSTANCE = new InvokeAdapter4();

    @Override
    public Object invoke(Object it) {
        return RowNodeMapper.resolveAnnotationTargetType((RowNode) it);
    }

    public InvokeAdapter4() {}
}
