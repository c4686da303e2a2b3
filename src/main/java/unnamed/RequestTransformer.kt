package unnamed

/**
 * [in]自定义请求处理
 */
abstract class RequestTransformer{
    /**
     * @param payload 待请求内容
     */
    abstract fun transform(payload: Payload): Payload
}
