/*
 * Declares hooks around an invocation: one before it that returns a FlaggedValue, and one after it
 * that receives the result and an error flag.
 */
package unnamed;

public interface InvokeInterceptor {
  FlaggedValue preInvoke(int type, String m, String c, Object target, Object[] args, String ownerName, OptionItem params);
  void postInvoke(int type, String m, String c, Object target, Object[] args, Object result, OptionItem params, boolean error);
}
