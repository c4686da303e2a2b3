package unnamed;

class InvokeAdapter3 implements zt2 {

    private final ReportController target;

    public InvokeAdapter3(ReportController target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object object) {
        // Any argument that is not a ReportController.Item throws ClassCastException.
        return ReportController.handleItem(target, (ReportController.Item) object);
    }
}
