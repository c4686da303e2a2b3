// Stand-in for the network library's build annotation @CheckDiscard (renamed Chromium base annotations); no effect at run time.
package com.melveren.org.chromium.base.annotations;

public @interface CheckDiscard {
    String value() default "";
}
