// Stand-in for the JS-bridge SDK's method annotation: marks a module method a page can call by name
// ("view.close", "appInfo", ...); sync "SYNC" methods return their result, "ASYNC" ones answer through
// their @BridgeContext. Read at run time by unnamed.BridgeCallbackDispatcher.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value();

    String sync() default "ASYNC";
}
