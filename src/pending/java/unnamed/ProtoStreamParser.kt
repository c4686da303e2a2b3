/*
 * Reads metadata, then a message only if the metadata reports one. The stream is closed at the
 * end, even when reading throws.
 */
package unnamed

import java.io.InputStream

/**
 * 解析一个包含元数据 + 可选消息体的流，解析完成后关闭流
 */
fun InputStream.parseFrom(): Pair<ProtoMessage?, ProtoMetadata> {
    use { ins ->
        // 1) 预读元数据
        val metadata = ProtoMetadata.readFrom(ins)
        // 2) 若存在消息体，则构造 registry 并解析
        val message = if (metadata.hasMessage()) {
            val registry = ProtoExtensionRegistry.create()
            // The registry is filled through extensionRegistry before it is passed to the message
            // parser.
            extensionRegistry(registry)
            ProtoMessage.parseFrom(ins, registry)
        } else {
            null
        }
        return message to metadata
    }
}
