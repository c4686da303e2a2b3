// Stands for the Lancet weaving tool's @Insert annotation (build-time bytecode weaving, not run
// here): it marks a hook whose body the tool would insert into the named method.
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Insert {
    String value();
}
