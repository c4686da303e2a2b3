/*
 * Handler keyed by method name that turns a call's arguments into a string result.
 */
package unnamed;

import java.util.List;

public interface JsMethodHandler {
    String getMethodName();

    String onMethodCall(ProcessType processType, List args);
}
