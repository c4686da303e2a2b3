/*
 * Each invoke goes to MessageDispatcher.dispatch with the stored name. An argument that is not a
 * MethodBuilder throws ClassCastException.
 */
package unnamed;

class NamedCallback implements UnaryFunction {
    private final String targetName;

    public NamedCallback(String targetName) {
        this.targetName = targetName;
    }
    
    @Override
    public Object invoke(Object arg) {
        return MessageDispatcher.dispatch(targetName, (ClassSignatures.ClassBuilder.MethodBuilder) arg);
    }
}
