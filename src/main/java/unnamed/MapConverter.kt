package unnamed

/**
 * 转换接口，根据实现类型转换 [PropertyMap] 成不同 [T] 类型的值
 */
interface MapConverter<T> {
    /**
     * The implementation decides how the map's entries become a value of type T.
     */
    fun convert(map: PropertyMap): T
}
