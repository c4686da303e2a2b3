/*
 * Declares a one-method contract that turns a TransformRequest into a TransformResult.
 */
package unnamed

interface RequestTransformer2
{
    fun transform(request: TransformRequest): TransformResult
}
