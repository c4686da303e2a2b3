// Stand-in for the remote-settings SDK's @TypeConverter annotation: the class that turns a stored string into the getter's type.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TypeConverter {
    Class<?> value();
}
