/*
 * Marker2 adds no members of its own to AnnotatedDescriptor.
 */
package unnamed

public interface Marker2: AnnotatedDescriptor
