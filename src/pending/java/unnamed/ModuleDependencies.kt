/*
 * Holds a module's dependency sets for DependencyInfo, while allExpectedByDependencies stays
 * private and is not one of the overridden members.
 */
package unnamed

class ModuleDependencies(
    override val allDependencies: List<ModuleInfo>,
    override val modulesWhoseInternalsAreVisible: Set<ModuleInfo>,
    override val directExpectedByDependencies: List<ModuleInfo>,
    private val allExpectedByDependencies: Set<ModuleInfo>,
) : DependencyInfo
