// Stand-in for the network SDK's Retrofit-style annotation @QueryObject (com.bytedance.retrofit2.http.ext), read by ServiceMethod at run time.
package com.bytedance.retrofit2.http.ext;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryObject {
}
