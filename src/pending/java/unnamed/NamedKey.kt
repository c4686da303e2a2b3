package unnamed

/**
 * 命名键
 *
 * @param T 值类型
 */
class NamedKey<T>(private val string: String) : TypedKey<T>
