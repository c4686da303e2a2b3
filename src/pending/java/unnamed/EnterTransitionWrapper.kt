/*
 * Holds an EnterTransition so it can be passed wherever a TransitionHolder is expected.
 */
package unnamed

public class EnterTransitionWrapper(public val enter: EnterTransition): TransitionHolder
