/*
 * Lists two bridge kinds, each built with a lowercase label argument.
 */
package unnamed

enum class BridgeType(name: String) {
    NATIVE("native"),
    JSAPI("jsapi")
}
