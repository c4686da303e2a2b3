package unnamed

/**
 * 将 Descriptor 解析为 ContextInfo。
 */
interface DescriptorResolver {
    /**
     * 将 Descriptor 解析为 ContextInfo。
     *
     * @param descriptor 要解析的 Descriptor
     * @return ContextInfo?，可能为 null
     */
    fun resolveClass(descriptor: Descriptor): ContextInfo?
}
