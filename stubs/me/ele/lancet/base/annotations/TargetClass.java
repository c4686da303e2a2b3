// Stands for the Lancet weaving tool's @TargetClass annotation: names the class (and the scope of
// its subclasses) whose method an @Insert hook goes into.
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import unnamed.SearchScope;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface TargetClass {
    String value();

    SearchScope scope() default SearchScope.SELF;
}
