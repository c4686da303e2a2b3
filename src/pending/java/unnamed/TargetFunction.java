/*
 * Function bound to one KotlinTypeBase, passed with each BuiltInsHolder argument to
 * KotlinTypeUtils.mapType.
 */
package unnamed;

class TargetFunction implements UnaryFunction {
    private final KotlinTypeBase target;

    public TargetFunction(KotlinTypeBase kotlinType) {
        this.target = kotlinType;
    }

    @Override
    public Object invoke(Object obj) {
        return KotlinTypeUtils.mapType(this.target, (BuiltInsHolder) obj);
    }
}
