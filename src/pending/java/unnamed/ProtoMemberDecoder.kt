/*
 * Turns encoded member metadata into parsed protobuf messages paired with string resolvers, and
 * derives JVM-style name and descriptor signatures from them. Each read method takes one byte
 * stream that holds a length-delimited StringTable followed by the member message, and parses both
 * with the shared extension registry. The signature methods prefer names and descriptors stored in
 * signature extensions. Otherwise they build descriptors from the member's types and return null
 * when any type cannot be mapped.
 */
package unnamed

import java.io.ByteArrayInputStream
import java.io.InputStream

object ProtoMemberDecoder {

    /**
     * Every parse here uses this registry, so extensions such as methodSignature and
     * propertySignature are read as extensions rather than kept as unknown fields.
     */
    val extensionRegistry: ProtoExtensionRegistry =
        ProtoExtensionRegistry.newInstance().apply { MemberProtos.registerAllExtensions(this) }

    /**
     * Turns the string array into bytes, then parses them as a class member.
     */
    @JvmStatic
    fun decodeClass(data: Array<String>, strings: Array<String>): ProtoClassMember<StringTableResolver, ProtoFrameA> {
        return ProtoMemberDecoder.readClass(BytesDecoder.decodeBytes(data), strings)
    }

    @JvmStatic
    fun decodeProperty(data: Array<String>, strings: Array<String>): ProtoClassMember<StringTableResolver, ProtoRequest> {
        return ProtoMemberDecoder.readProperty(BytesDecoder.decodeBytes(data), strings)
    }

    @JvmStatic
    fun getBooleanExtension(proto: ProtoEvent): Boolean {
        // The extension value is cast to Int, so a value of another type throws
        // ClassCastException; the Int then keys the BooleanFlags cache lookup.
        return BooleanFlags.instance.cache()
            .get(
                proto.getExtension(
                    MemberProtos.movedFromCompanion
                ) as Int
            )
    }

    @JvmStatic
    fun readClass(bytes: ByteArray, strings: Array<String>): ProtoClassMember<StringTableResolver, ProtoFrameA> {
        val byteArrayInputStream: ByteArrayInputStream = ByteArrayInputStream(bytes)
        // Kotlin evaluates arguments left to right, so readStrings consumes the delimited string
        // table before parseFrom reads the rest of the stream as the member.
        return ProtoClassMember(
            ProtoMemberDecoder.readStrings(
                byteArrayInputStream,
                strings
            ), ProtoFrameA.parseFrom(
                byteArrayInputStream,
                ProtoMemberDecoder.extensionRegistry
            )
        )
    }

    @JvmStatic
    fun readProperty(bytes: ByteArray, strings: Array<String>): ProtoClassMember<StringTableResolver, ProtoRequest> {
        val byteArrayInputStream: ByteArrayInputStream = ByteArrayInputStream(bytes)
        return ProtoClassMember(
            ProtoMemberDecoder.readStrings(byteArrayInputStream, strings),
            ProtoRequest.parseFrom(
                byteArrayInputStream,
                ProtoMemberDecoder.extensionRegistry
            )
        )
    }

    @JvmStatic
    fun readFunction(data: Array<String>, strings: Array<String>): ProtoClassMember<StringTableResolver, ProtoEventD> {
        val byteArrayInputStream: ByteArrayInputStream =
            ByteArrayInputStream(BytesDecoder.decodeBytes(data))
        return ProtoClassMember(
            ProtoMemberDecoder.readStrings(byteArrayInputStream, strings),
            ProtoEventD.parseFrom(
                byteArrayInputStream,
                ProtoMemberDecoder.extensionRegistry
            )
        )
    }

    /**
     * parseDelimitedFrom reads a varint length and then exactly that many bytes, leaving the
     * stream at the member message; the table is paired with the given strings.
     */
    private fun readStrings(inputStream: InputStream, nameResolver: Array<String>): StringTableResolver {
        val StringTable: MemberProtos.StringTable =
            MemberProtos.StringTable.parseDelimitedFrom(inputStream, ProtoMemberDecoder.extensionRegistry)
        return StringTableResolver(StringTable, nameResolver)
    }

    fun getMethodSignature(proto: ProtoEventD, nameResolver: ProtoNameResolver, typeTable: ProtoTypeTable): MemberSignature.Method? {
        val fieldDescriptor = MemberProtos.methodSignature
        val methodSignature: MemberProtos.MethodSignature? =
            proto.getExtensionOrNull(fieldDescriptor)
        // Uses the name index from the extension if it has one, otherwise the proto's; either is
        // resolved through nameResolver at the end.
        val n: Int = if (methodSignature != null && methodSignature.hasName()) {
            methodSignature.getName()
        } else {
            proto.getName()
        }
        val string: String = if (methodSignature != null && methodSignature.hasDesc()) {
            nameResolver.getString(methodSignature.getDesc())
        } else {
            // Receiver type (if any) followed by the value parameter types
            val parameterTypes = listOfNotNull(ProtoTypes.receiverType(proto, typeTable)) +
                proto.getValueParameterList().map { ProtoTypes.valueParameterType(it, typeTable) }
            // map is inline, so return null inside the lambda exits getMethodSignature, and one
            // unmappable type makes the whole signature null.
            val parameterDescriptors: List<String> = parameterTypes.map {
                mapTypeDescriptor(it, nameResolver) ?: return null
            }
            val returnDescriptor: String =
                mapTypeDescriptor(ProtoTypes.returnType(proto, typeTable), nameResolver) ?: return null
            // Example: a receiver mapping to A, one parameter mapping to B and a return type
            // mapping to R give (AB)R.
            parameterDescriptors.joinToString("", "(", ")") + returnDescriptor
        }
        return MemberSignature.Method(nameResolver.getString(n), string)
    }

    fun getConstructorSignature(
        proto: ProtoFrameB,
        nameResolver: ProtoNameResolver,
        typeTable: ProtoTypeTable
    ): MemberSignature.Method? {
        val fieldDescriptor = MemberProtos.constructorSignature
        val methodSignature: MemberProtos.MethodSignature? =
            proto.getExtensionOrNull(fieldDescriptor)
        val propertyName: String =
            if (methodSignature != null && methodSignature.hasName()) nameResolver.getString(methodSignature.getName()) else "<init>"
        val string: String = if (methodSignature != null && methodSignature.hasDesc()) {
            nameResolver.getString(methodSignature.getDesc())
        } else {
            // Parameter descriptors go in parentheses followed by V, e.g. parameters A and B give
            // (AB)V; any unmappable parameter returns null.
            proto.getValueParameterList().map {
                mapTypeDescriptor(ProtoTypes.valueParameterType(it, typeTable), nameResolver) ?: return null
            }.joinToString("", "(", ")V")
        }
        return MemberSignature.Method(propertyName, string)
    }

    fun getPropertySignature(proto: ProtoEvent, nameResolver: ProtoNameResolver, typeTable: ProtoTypeTable, requireField: Boolean = true): MemberSignature.Field? {
        val fieldDescriptor = MemberProtos.propertySignature
        val propertySignature: MemberProtos.PropertySignature =
            proto.getExtensionOrNull(fieldDescriptor) ?: return null
        val fieldSignature: MemberProtos.FieldSignature? =
            if (propertySignature.hasField()) propertySignature.getField() else null
        // With requireField, a property without a field signature yields null; otherwise the
        // proto's own name and type fill the gaps.
        if (fieldSignature == null && requireField) {
            return null
        }
        val n: Int =
            if (fieldSignature != null && fieldSignature.hasName()) fieldSignature.getName() else proto.getName()
        val string: String = if (fieldSignature != null && fieldSignature.hasDesc()) {
            nameResolver.getString(fieldSignature.getDesc())
        } else {
            mapTypeDescriptor(ProtoTypes.propertyType(proto, typeTable), nameResolver) ?: return null
        }
        return MemberSignature.Field(nameResolver.getString(n), string)
    }

    /**
     * Only types with a class name map to a descriptor; any other type returns null, and callers
     * pass that null on.
     */
    private fun mapTypeDescriptor(type: Payload2, nameResolver: ProtoNameResolver): String? {
        return if (type.hasClassName()) {
            NameConverter.convertName(nameResolver.getQualifiedClassName(type.getClassName()))
        } else {
            null
        }
    }
}
