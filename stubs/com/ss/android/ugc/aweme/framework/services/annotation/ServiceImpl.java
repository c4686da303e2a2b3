// Stand-in for the SDK vendor's service-locator annotation @ServiceImpl (read by its build-time processor).
package com.ss.android.ugc.aweme.framework.services.annotation;

public @interface ServiceImpl {
    Class<?>[] service() default {};
    boolean singleton() default false;
}
