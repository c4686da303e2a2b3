/*
 * Exposes a Koin Scope and builds a Module from a declaration block.
 */
package unnamed

import org.koin.core.scope.Scope

interface ModuleProvider {
    fun get(): Scope
    fun declareModule(appDeclaration: Module.() -> Unit): Module
}
