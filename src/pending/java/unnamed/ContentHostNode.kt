/*
 * A Decoder and CompositeDecoder that also exposes a primary and a secondary resource.
 */
package unnamed

public interface ContentHostNode : Decoder, CompositeDecoder {
    val primaryResource: PrimaryResource

    val secondaryResource: SecondaryResource
}
