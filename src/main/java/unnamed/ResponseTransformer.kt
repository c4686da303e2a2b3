/*
 * Subclasses map one Payload to another through a single abstract transform.
 */
package unnamed

/**
 * [out]自定义处理请求结果
 */
abstract class ResponseTransformer {
    abstract fun transform(payload: Payload): Payload
}
