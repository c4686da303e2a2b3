/*
 * Fixes one QualifiedName and passes it, with each argument cast to AnnotationSet, to
 * CompositeProvider.fragmentFor.
 */
package unnamed;

class FunctionAdapter2 implements SingleArgFunction {
    private final QualifiedName source;

    public FunctionAdapter2(QualifiedName fqName) {
        this.source = fqName;
    }

    @Override
    public Object invoke(Object obj) {
        return CompositeProvider.fragmentFor((QualifiedName)source, (AnnotationSet)obj);
    }
}
