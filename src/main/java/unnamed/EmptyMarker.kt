/*
 * A Wrapper implementation that declares no members or state.
 */
package unnamed

public class EmptyMarker : Wrapper
