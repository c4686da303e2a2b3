/*
 * A serializable response holding an integer code, an error message and an OrderList, paired with
 * a hand-written kotlinx.serialization serializer. The serializer's descriptor is built once in
 * its init block, with three required elements in index order code, errmsg, data. serialize opens
 * a structure and delegates to the companion's write, which emits the elements at those indices.
 * deserialize reads either sequentially or by element index, records which fields arrived in a bit
 * mask, and fails if any of the three is absent.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import kotlin.jvm.JvmStatic
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
@StabilityInferred(parameters = 0)
data class OrderResponse2(
    val code: Int,
    val errmsg: String,
    val data: OrderList,
){
    /**
     * The text starts with OrderResponse, without the 2, matching the last segment of the serial
     * name rather than the class name.
     */
    override fun toString(): String = "OrderResponse(code=$code, errmsg=$errmsg, data=$data)"

    companion object {
        /**
         * Returns the single serializer object, so every caller shares one instance.
         */
        fun serializer(): KSerializer<OrderResponse2> {
            return OrderResponseSerializer
        }

        @JvmStatic
        fun write(self: OrderResponse2, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeIntElement(serialDesc, 0, self.code)
            output.encodeStringElement(serialDesc, 1, self.errmsg)
            output.encodeSerializableElement(serialDesc, 2, OrderList.OrderListSerializer, self.data)
        }
    }

    @StabilityInferred(parameters = 0)
    object OrderResponseSerializer : GeneratedSerializer<OrderResponse2> {
        /**
         * Assigned once in init rather than computed by a getter.
         */
        override val descriptor: SerialDescriptor

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return super.typeParametersSerializers()
        }

        /**
         * The order follows the element indices: Int for code, String for errmsg,
         * OrderListSerializer for data.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf<KSerializer<*>>(IntSerializer, StringSerializer, OrderList.OrderListSerializer)
        }

        override fun serialize(encoder: Encoder, value: OrderResponse2) {
            val desc: SerialDescriptor = descriptor
            val composite: CompositeEncoder = encoder.beginStructure(desc)
            OrderResponse2.write(value, composite, desc)
            composite.endStructure(desc)
        }

        override fun deserialize(decoder: Decoder): OrderResponse2 {
            val desc: SerialDescriptor
            val composite: CompositeDecoder
            var index: Int
            var code: Int
            var seen: Int
            var errmsg: String?
            var data: OrderList?
            desc = descriptor
            composite = decoder.beginStructure(desc)
            var reading: Boolean = true
            // In sequential mode all three elements are read in index order with no index lookups,
            // so the mask is set straight to 7.
            if (composite.decodeSequentially()) {
                code = composite.decodeIntElement(desc, 0)
                errmsg = composite.decodeStringElement(desc, 1)
                data = composite.decodeSerializableElement(
                    desc,
                    2,
                    OrderList.OrderListSerializer,
                    null
                )
                seen = 7
            } else {
                errmsg = null
                data = null
                // These defaults are placeholders; the mask check rejects the result if a field
                // was never read.
                seen = 0
                code = 0

                while (reading) {
                    index = composite.decodeElementIndex(desc)
                    // -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index other than
                    // 0, 1 or 2 throws UnknownFieldException.
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            code = composite.decodeIntElement(desc, 0)
                            // Bit 1 marks code, bit 2 marks errmsg and bit 4 marks data, so
                            // reading only code and data gives 5.
                            seen = seen or 1
                        }

                        1 -> {
                            errmsg = composite.decodeStringElement(desc, 1)
                            seen = seen or 2
                        }

                        2 -> {
                            data = composite.decodeSerializableElement(
                                desc,
                                2,
                                OrderList.OrderListSerializer,
                                data
                            )
                            seen = seen or 4
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            composite.endStructure(desc)
            // all three fields are required
            if (7 != (seen and 7)) {
                throwMissingFieldException(seen, 7, descriptor)
            }
            // The !! calls hold because bits 2 and 4 show that errmsg and data were assigned.
            return OrderResponse2(
                code = code,
                errmsg = errmsg!!,
                data = data!!,
            )
        }

        init {
            val serialName: String
            val desc: PluginGeneratedSerialDescriptor
            serialName="com.draberen.notes.kmp.memberActivity.presentation.ui.OrderResponse"
            // 3 is the element count, and this serializer is passed as the generated serializer
            // behind the descriptor.
            desc = PluginGeneratedSerialDescriptor(serialName, this, 3)
            // false marks the element as not optional, which is why all three must be present.
            desc.addElement("code", false)
            desc.addElement("errmsg", false)
            desc.addElement("data", false)
            descriptor = desc
        }
    }
}
