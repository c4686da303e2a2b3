package unnamed

/**
 * Selects how rendering combines the normal path with libra rendering.
 */
enum class RenderMode {
    /**
     * 覆盖渲染模式，正常渲染 和 libra 渲染都走。
     */
    RENDER_OVERRIDE,

    /**
     * 放开渲染模式，仅放开渲染走不通的场景，其他 libra 走不通的渲染照样走 libra
     */
    RENDER_OPEN,

    /**
     * 放开 + 覆盖渲染模式，同上
     */
    RENDER_OPEN_OVERRIDE


}
