/*
 * Joins Annotated and Visitable into one interface with no members of its own.
 */
package unnamed

interface CombinedDescriptor :
    Annotated,
    Visitable
