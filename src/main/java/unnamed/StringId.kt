package unnamed

/**
 * 字符串唯一标识
 */
class StringId @JvmOverloads constructor(var id: String = "") : Wrapper {}
