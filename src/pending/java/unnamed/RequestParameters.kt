/*
 * Builds a request's string parameter map, adding indexed transformation cache keys and the target
 * size when any transformations apply.
 */
package unnamed

object RequestParameters {

    @JvmStatic
    fun buildParameters(
        request: ImageRequest2,
        options: ConvertOptions
    ): Map<String, String> {
        var parameters = request.extras
        if (TransformationsHelper.getTransformations(request).isNotEmpty()) {
            // With two transformations, this adds coil#transformation_0, coil#transformation_1 and
            // coil#transformation_size to a copy of extras.
            val mutableParameters = parameters.toMutableMap()

            // Store each active transformation in parameters.
            TransformationsHelper.getTransformations(request).forEachIndexed { index, transformation ->
                mutableParameters["coil#transformation_$index"] =
                    transformation.cacheKey
            }

            // Store the final size in parameters.
            mutableParameters["coil#transformation_size"] = "${options.size}"
            parameters = mutableParameters
        }
        return parameters
    }
}
