/*
 * Three levels of which members to include: all of them, only non-synthesized ones, or none.
 */
package unnamed

enum class MemberSelection {
    ALL,

    ONLY_NON_SYNTHESIZED,

    NONE
}
