/*
 * Holds a lazily created extension map and an optional object, and prints whichever of them is set
 * inside braces.
 */
package unnamed

/**
 * 可以设置扩展配置信息的类
 */
open class ExtConfig(private val name: String) {
    private var extConfigObj: Any? = null
    private var extConfigMap: MutableMap<String, Any>? = null
    fun getExtConfigMap(): MutableMap<String, Any> {
        val extConfig = extConfigMap
        // The first call stores a new empty HashMap, and later calls return that same map.
        return extConfig ?: HashMap<String, Any>().also { extConfigMap = it }
    }


    override fun toString(): String {
        val buildString = buildString {
            append("{")
            extConfigMap?.let { append("extConfigMap:$it") }
            extConfigObj?.let { append(", extConfigObj:${it.javaClass.name}") }
            append("}")
        }

        return buildString
    }
}
