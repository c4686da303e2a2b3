/*
 * Defines one spring animation spec with stiffness 400 and a visibility threshold.
 */
package unnamed

val spec: AnimationSpec<AnimationValue> = AnimationFactory.spring(
    stiffness = 400f,
    visibilityThreshold = AnimationValueFactory.toVisible(AnimationValue.Companion)
)
