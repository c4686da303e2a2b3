/*
 * Abstract string renderer for descriptors, plus a parameter-punctuation hook and named renderer
 * presets. Every preset in the companion comes from the companion withOptions, which fills a new
 * DescriptorRendererOptionsImpl through a callback, locks it and wraps it in a ProfileConverter.
 * The instance withOptions keeps the same callback-then-lock order but starts from the receiver's
 * options via toBuilder. The companion also maps classifiers to keyword strings and defines
 * option-preset functions, each of which sets a few modifier, annotation, synthesis or formatting
 * options.
 */
package unnamed

import kotlin.jvm.JvmField

abstract class DescriptorRenderer {
    abstract fun renderAnnotation(standardObjectNames: AnnotationDescriptor, fileBasedClass: AnnotationUseSiteTarget? = null): String
    abstract fun renderClassifierName(node: TreeNode): String
    abstract fun renderFlexibleType(localClass: KotlinType): String
    abstract fun renderFunction(message: String, fqName: String, trapName: BuiltIns): String
    abstract fun renderProperty(klass: Name, path: Boolean): String
    abstract fun renderTypeAlias(scopeTypeDescriptor: TypeProjection): String
    abstract fun renderTypeProjection(descriptor: CallableMemberDescriptor): String
    /**
     * Default writes "(" and ")" around the list, a comma separator and no parameter names, all
     * into the caller's StringBuilder.
     */
    interface ParameterNameRenderer {
        fun renderParameterSeparator(parameter: ProfileData, safeVal: Int, tempVal: Int, builder: StringBuilder)
        fun renderParameterStart(i: Int, builder: StringBuilder)
        fun renderParameterEnd(i: Int, builder: StringBuilder)
        fun renderParameterName(parameter: ProfileData, i: Int, i2: Int, builder: StringBuilder)
        object Default : ParameterNameRenderer {
            override fun renderParameterSeparator(parameter: ProfileData, safeVal: Int, tempVal: Int, builder: StringBuilder) {
                // No separator follows the last item: with tempVal 3, safeVal 0 and 1 append ", "
                // and safeVal 2 appends nothing.
                if (safeVal != tempVal - 1) {
                    builder.append(", ")
                }
            }
            // The index is ignored; only the bracket is written.
            override fun renderParameterStart(i: Int, builder: StringBuilder) {
                builder.append("(")
            }
            override fun renderParameterEnd(i: Int, builder: StringBuilder) {
                builder.append(")")
            }
            override fun renderParameterName(parameter: ProfileData, i: Int, i2: Int, builder: StringBuilder) {
            }
        }
    }


    fun withOptions(changeOptions: (DescriptorRendererOptions) -> Unit): DescriptorRenderer {
        // The receiver must be a ProfileConverter; any other subclass fails this cast with
        // ClassCastException.
        val options =
            (this as ProfileConverter).getOptions().toBuilder()
        changeOptions(options)
        // Lock runs after the callback so that all of its changes are in place before the options
        // go to the new renderer.
        options.lock()
        return ProfileConverter(
            options
        )
    }

    /**
     * These presets are created once, when the companion initialises, in declaration order, each
     * by the companion withOptions.
     */
    companion object {
        @JvmField
        val WITH_ANNOTATIONS: DescriptorRenderer =
            withOptions(WithAnnotationsMapper)

        @JvmField
        val COMPACT: DescriptorRenderer =
            withOptions(PayloadMapper)

        @JvmField
        val COMPACT_WITH_MODIFIERS: DescriptorRenderer =
            withOptions(ParseFunction)

        @JvmField
        val COMPACT_WITHOUT_SUPERTYPES: DescriptorRenderer =
            withOptions(ResultInvoker3)

        @JvmField
        val ELEMENTS: DescriptorRenderer =
            withOptions(ElementsMapper)

        @JvmField
        val WITH_DEFINITION_PARAMS: DescriptorRenderer =
            withOptions(WithDefinitionParamsMapper)

        @JvmField
        val DEBUG: DescriptorRenderer =
            withOptions(DebugMapper)

        @JvmField
        val HTML: DescriptorRenderer =
            withOptions(HtmlMapper)

        @JvmField
        val ONLY_NAMES: DescriptorRenderer =
            withOptions(ParamConverter)

        @JvmField
        val SHORT_NAMES: DescriptorRenderer =
            withOptions(SnapshotMapper)

        @JvmField
        val FULL_TYPES: DescriptorRenderer =
            withOptions(RawResultMapper)

        /**
         * A LinkNode is checked for companion status before its kind, so a companion object never
         * renders as plain object; classifiers that are neither CodeNode nor LinkNode throw
         * AssertionError.
         */
        fun renderKind(classifier: ScopedTask): String =
            when (classifier) {
                is CodeNode -> "typealias"
                is LinkNode -> when {
                    classifier.isCompanionObject() -> "companion object"
                    else   -> when (classifier.kind) {
                        ClassKind.CLASS -> "class"
                        ClassKind.INTERFACE -> "interface"
                        ClassKind.ENUM_CLASS -> "enum class"
                        ClassKind.OBJECT -> "object"
                        ClassKind.ANNOTATION_CLASS -> "annotation class"
                        ClassKind.ENUM_ENTRY -> "enum entry"
                    }
                }
                else -> throw AssertionError("Unexpected classifier: $classifier")
            }

        fun withOptions(changeOptions: (DescriptorRendererOptions) -> Unit): DescriptorRenderer {
            // A fresh options object means a preset holds only the defaults plus its own
            // callback's changes.
            val options = DescriptorRendererOptionsImpl()
            changeOptions(options)
            options.lock()
            return ProfileConverter(options)
        }

        // Option presets applied by the renderer constants above.
        @JvmStatic
        internal fun optionsCompact(options: DescriptorRendererOptions) {
            // Turns modifiers off and sets annotation arguments to an empty set.
            options.setModifiers(false)
            options.setAnnotationArguments(emptySet())
        }

        @JvmStatic
        internal fun optionsCompactWithDefinition(options: DescriptorRendererOptions) {
            // Applies the compact preset first, so verbose types are its only addition.
            optionsCompact(options)
            options.setVerboseTypes(true)
        }

        @JvmStatic
        internal fun optionsAll(options: DescriptorRendererOptions) {
            options.setAnnotationArguments(AnnotationArgumentsPolicy.ALL)
        }

        @JvmStatic
        internal fun optionsElements(options: DescriptorRendererOptions) {
            options.setAnnotationArguments(emptySet())
            options.setAnnotationFilter(AnnotationFilter.NONE)
            options.setSynthesized(PropertyMode.ONLY_NON_SYNTHESIZED)
        }

        @JvmStatic
        internal fun optionsCompactNoSupertypes(options: DescriptorRendererOptions) {
            // Makes the same modifier change as optionsCompact, but annotation arguments keep
            // their incoming value.
            options.setModifiers(false)
        }

        @JvmStatic
        internal fun optionsDebug(options: DescriptorRendererOptions) {
            // Debug mode plus ALL for both the annotation filter and the arguments.
            options.setDebugMode(true)
            options.setAnnotationFilter(AnnotationFilter.ALL)
            options.setAnnotationArguments(AnnotationArgumentsPolicy.ALL)
        }

        @JvmStatic
        internal fun optionsAllExceptAnnotations(options: DescriptorRendererOptions) {
            options.setAnnotationArguments(AnnotationArgumentsPolicy.ALL_EXCEPT_ANNOTATIONS)
        }

        @JvmStatic
        internal fun optionsHtml(options: DescriptorRendererOptions) {
            // Text format is not set here; only optionsHtmlAll sets TextFormat.HTML.
            options.setModifiers(false)
            options.setAnnotationArguments(emptySet())
            options.setAnnotationFilter(AnnotationFilter.NONE)
            options.setOverrideRenderer(true)
            options.setSynthesized(PropertyMode.NONE)
            options.setReceiverAfterName(true)
            options.setNormalizeTypes(true)
            options.setVerboseTypes(true)
            options.setRenderDefinitions(true)
        }

        @JvmStatic
        internal fun optionsHtmlAll(options: DescriptorRendererOptions) {
            // Touches just two options, so everything else keeps the values it came in with.
            options.setTextFormat(TextFormat.HTML)
            options.setAnnotationArguments(AnnotationArgumentsPolicy.ALL)
        }

        @JvmStatic
        internal fun optionsElementsOnly(options: DescriptorRendererOptions) {
            // Matches optionsElements except that annotation arguments are left unchanged.
            options.setAnnotationFilter(AnnotationFilter.NONE)
            options.setSynthesized(PropertyMode.ONLY_NON_SYNTHESIZED)
        }

        @JvmStatic
        internal fun optionsDefault(options: DescriptorRendererOptions) {
            // Only annotation arguments change; modifiers are left as they came in.
            options.setAnnotationArguments(emptySet())
        }
    }
}
