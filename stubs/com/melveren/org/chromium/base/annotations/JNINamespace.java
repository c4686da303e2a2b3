// Stand-in for the network library's build annotation @JNINamespace (renamed Chromium base annotations); no effect at run time.
package com.melveren.org.chromium.base.annotations;

public @interface JNINamespace {
    String value() default "";
}
