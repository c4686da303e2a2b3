package unnamed;

class ProcessorInvoker implements zt2 {
    public static final ProcessorInvoker INSTANCE = new ProcessorInvoker();

    public ProcessorInvoker() {
    }

    @Override
    public Object invoke(Object object) {
        return TaskUtils.fromComponents((AppComponents) object);
    }
}
