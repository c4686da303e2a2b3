/*
 * Typed extras keys for bitmap decoding options, read from the defaults of LoaderSettings.Options
 * through getOrDefault; the keys are built with 4 and MimeMatcher.JSON_MATCHER.
 */
package unnamed

private val bitmapFactoryMaxParallelismKey = Extras.Key<Int>(4)

private val bitmapFactoryExifOrientationStrategyKey = Extras.Key<MimeMatcher>(MimeMatcher.JSON_MATCHER)

internal val LoaderSettings.Options.bitmapFactoryExifOrientationStrategy: MimeMatcher
    get() = defaults.extras.getOrDefault(bitmapFactoryExifOrientationStrategyKey)

internal val LoaderSettings.Options.bitmapFactoryMaxParallelism: Int
    get() = defaults.extras.getOrDefault(bitmapFactoryMaxParallelismKey)
