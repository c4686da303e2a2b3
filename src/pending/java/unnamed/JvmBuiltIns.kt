/*
 * Sets up JVM built-in declarations on top of KotlinBuiltIns, and the chosen kind decides whether
 * this object creates its own built-ins module. The customizer, which also serves as the
 * class-parts provider and the declaration filter, is built lazily. It reads its settings through
 * a lambda that takes the value of a one-shot computation, so setComputation or initialize must be
 * called before the customizer asks for settings, or it throws AssertionError.
 */
package unnamed

class JvmBuiltIns(
    storageManager: StorageManager,
    private val kind: Kind
) : KotlinBuiltIns(storageManager) {
    enum class Kind {
        FROM_DEPENDENCIES,
        FROM_CLASS_LOADER,
        FALLBACK
    }

    private var settingsComputation: (() -> BuiltInsSettings)? = null

    val customizer: JvmBuiltInsCustomizer by storageManager.createLazyValue {
        JvmBuiltInsCustomizer(builtInsModule, storageManager) {
            val computation = settingsComputation
                ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            computation().also {
                // Cleared after one use, so a second call of this lambda finds null and throws.
                settingsComputation = null
            }
        }
    }

    init {
        when (kind) {
            Kind.FROM_DEPENDENCIES -> {} // Do nothing
            // The flag passed to createBuiltInsModule is true only for FALLBACK.
            Kind.FROM_CLASS_LOADER -> createBuiltInsModule(false)
            Kind.FALLBACK -> createBuiltInsModule(true)
        }
    }

    override fun getAdditionalClassPartsProvider(): AdditionalClassPartsProvider = customizer

    override fun getPlatformDependentDeclarationFilter(): PlatformDependentDeclarationFilter = customizer

    /**
     * Adds the JVM-specific descriptor factory after the inherited factories.
     */
    override fun getClassDescriptorFactories(): List<ClassDescriptorFactory> =
        super.getClassDescriptorFactories() + JvmBuiltInClassDescriptorFactory(
            storageManager,
            builtInsModule
        )

    fun setComputation(computation: () -> BuiltInsSettings) {
        settingsComputation = computation
    }

    fun initialize(moduleDescriptor: ModuleDescriptor, isAdditionalBuiltInsFeatureSupported: Boolean) {
        setComputation { BuiltInsSettings(moduleDescriptor, isAdditionalBuiltInsFeatureSupported) }
    }

    class BuiltInsSettings(
        val ownerModuleDescriptor: ModuleDescriptor,
        val isAdditionalBuiltInsFeatureSupported: Boolean
    )
}
