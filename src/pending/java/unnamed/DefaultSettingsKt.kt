/*
 * Returns Platform.Default as the default browser options value.
 */
package unnamed

fun defaultBrowserOptions(): Platform = Platform.Default
