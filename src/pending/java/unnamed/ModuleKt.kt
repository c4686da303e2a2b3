/*
 * Creates a ModuleDefinition with the createdAtStart flag, applies the declaration block to it and
 * returns it.
 */
package unnamed

import org.koin.core.module.KoinDslMarker

@KoinDslMarker
fun module(createdAtStart: Boolean = false, moduleDeclaration: ModuleDefinition.() -> Unit): ModuleDefinition {
    val definition = ModuleDefinition(createdAtStart)
    moduleDeclaration(definition)
    return definition
}
