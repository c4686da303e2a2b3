package unnamed

/**
 * 创建图像桥接实例
 *
 * @param imageLoader 图像加载器
 * @param systemCallbacks 系统回调接口
 * @param logger 日志记录器，可为空
 * @return ImageBridge 实例
 */
fun createImageBridge(
    imageLoader: ImageLoader,
    systemCallbacks: SystemCallbacks,
    logger: Logger?,
): ImageBridge {
    // The logger may be null and is passed on as given.
    return ImageBridgeImpl(imageLoader, systemCallbacks, logger)
}
