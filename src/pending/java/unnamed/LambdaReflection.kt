/*
 * Builds a reflected function view of a Kotlin lambda from the Metadata annotation on its
 * generated class. It returns null when the annotation is missing or its data1 strings are empty.
 */
package unnamed

import kotlin.reflect.jvm.ExperimentalReflectionOnLambdas

@ExperimentalReflectionOnLambdas
fun <R> LambdaFunction<out R>.toKFunction(): ReflectedFunction<R>? {
    val meta = javaClass.getAnnotation(Metadata::class.java) ?: return null
    val d1 = meta.data1.takeIf { it.isNotEmpty() } ?: return null
    val (nameResolver, proto) = ProtoMemberDecoder.readFunction(d1, meta.data2)

    val metadataVersion = meta.metadataVersion
    // Only the bit with value 8 of extraInt is passed on, as the version's flag.
    val hasExtraFlag = (meta.extraInt and 8) != 0
    val version = MetadataVersionInfo(metadataVersion, hasExtraFlag)

    val descriptor =
        ReferenceUnwrapper.toDescriptor(
            javaClass,
            proto,
            nameResolver,
            proto.typeTable.let(::ProtoTypeTable),
            version,
            ConfigLoader::loadFunction
        )

    // The cast is unchecked because the descriptor carries no trace of R.
    @Suppress("UNCHECKED_CAST")
    return ReflectedFunctionImpl(
        EmptyContainer,
        descriptor
    ) as ReflectedFunction<R>
}
