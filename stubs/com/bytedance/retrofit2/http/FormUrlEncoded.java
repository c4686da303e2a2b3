// Stand-in for the network SDK's Retrofit-style annotation @FormUrlEncoded (com.bytedance.retrofit2.http), read by ServiceMethod at run time.
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FormUrlEncoded {
    boolean enableRecord() default false;
}
