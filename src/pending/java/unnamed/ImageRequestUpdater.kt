/*
 * Builds an ImageDrawable from the target's current drawable and the result's painter, then gives
 * it to the target. Success results are set as the success drawable and error results as the error
 * drawable.
 */
package unnamed

/**
 * 图片请求结果，用于[ImageDrawable] 赋值， 根据最终返回结果更新[target] 结果
 */
internal class ImageRequestUpdater: TargetUpdater {

    /**
     * Both target and result must be assigned before update runs, since reading an unset lateinit
     * throws.
     */
    private lateinit var target: ViewDrawableProvider
    private lateinit var result: ImageResult
    var sampleSize: Int = 0
    var crossfadeEnabled: Boolean = false

    override fun update() {
        val drawable = ImageDrawable(
            target.drawable,
            result.painter?.toDrawable(target.view.resources),
            result.request.memoryCacheKey,
            sampleSize,
            result.let { it !is SuccessResult || !it.isPlaceholderCached },
            crossfadeEnabled
        )
        when (result) {
            is SuccessResult -> target.setSuccessDrawable(drawable.wrapDrawable())
            is ErrorResult -> target.setErrorDrawable(drawable.wrapDrawable())
        }

    }

}
