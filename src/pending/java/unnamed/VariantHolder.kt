/*
 * Joins Baseline and Tracked, exposing a Variant and an i93 jsonParser.
 */
package unnamed

interface VariantHolder : Baseline, Tracked {
    val variant: Variant

    val jsonParser: i93

}
