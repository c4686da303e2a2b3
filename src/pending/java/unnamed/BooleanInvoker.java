package unnamed;

class BooleanInvoker implements zt2 {
    private final boolean flag;

    public BooleanInvoker(boolean flag) {
        this.flag = flag;
    }

    @Override
    public Object invoke(Object obj) {
        // Casts the argument to CallableDescriptor2, so any other type throws ClassCastException.
        return ResultMapper.mapDescriptor(this.flag, (CallableDescriptor2) obj);
    }
}
