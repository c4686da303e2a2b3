/*
 * Returns the platform-specific Delegate by forwarding to createPlatformDelegate.
 */
package unnamed

fun createDelegate(): Delegate = createPlatformDelegate()
