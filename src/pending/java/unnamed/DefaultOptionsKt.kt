/*
 * Returns a new, empty DefinitionParameters instance on each call.
 */
package unnamed

public fun emptyParameters(): DefinitionParameters = DefinitionParameters()
