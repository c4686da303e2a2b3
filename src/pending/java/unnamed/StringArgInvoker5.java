package unnamed;

class StringArgInvoker5 implements zt2<ClassSignatures.ClassBuilder.MethodBuilder, Void> {
    private final String name;

    public StringArgInvoker5(String name) {
        this.name = name;
    }

    @Override
    public Void invoke(ClassSignatures.ClassBuilder.MethodBuilder methodBuilder) {
        return MessageDispatcher.dispatch(this.name, methodBuilder);
    }
}
