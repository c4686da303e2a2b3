/*
 * True for nodes with final modality, except enum classes.
 */
package unnamed

val LinkNode.isFinalClass: Boolean
    get() = modality == Modality.FINAL && kind != ClassKind.ENUM_CLASS
