// Stand-in for the vendor's private class-metadata annotation com.app.meta.ClassInfo (not served by
// any registry): a build-time tag with an int array; no effect at run time.
package com.app.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ClassInfo {
    int[] value();
}
