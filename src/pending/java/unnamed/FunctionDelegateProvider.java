/*
 * Declares one accessor that returns an m12 with any type argument, flagged as available since
 * Kotlin 1.4.
 */
package unnamed;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.4")
public interface FunctionDelegateProvider {
    m12<?> getFunctionDelegate();
}
