package unnamed;

/**
 * Hooks around an invocation; postInvoke also receives the result and an error flag.
 */
public interface InvokeInterceptor {
  InvokeResult preInvoke(int type, String m, String c, Object target, Object[] args, String ownerName, InvokeParams params);
  void postInvoke(int type, String m, String c, Object target, Object[] args, Object result, InvokeParams params, boolean error);
}
