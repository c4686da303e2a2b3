package unnamed

/**
 * 默认的 ConfigBundle 实例
 */
val defaultInstance: ConfigBundle = ConfigBundleImpl(
    MapUtils.newMap(),
    MapUtils.newMap(),
    MapUtils.newMap(),
    MapUtils.newMap(),
    MapUtils.newMap()
)
