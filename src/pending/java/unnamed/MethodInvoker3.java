package unnamed;

/**
 * A function object bound to one method name. invoke casts its argument to a request parameter and
 * returns what ProcessHelper.handleRequest gives for the name and parameter.
 */
class MethodInvoker3 implements ObjectFunction {
    private final String methodName;

    public MethodInvoker3(String methodName) {
        this.methodName = methodName;
    }

    @Override
    public Object invoke(Object arg) {
        ConfigHolder.RequestBuilder.RequestParam param = (ConfigHolder.RequestBuilder.RequestParam) arg;
        return ProcessHelper.handleRequest(this.methodName, param);
    }
}
