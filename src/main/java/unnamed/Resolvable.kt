/*
 * Declares a block node that can resolve against a Config and copy itself.
 */
package unnamed

interface Resolvable : BlockNode {
    fun resolve(config: Config): Resolvable?
    
    fun copyInstance(): Resolvable
}
