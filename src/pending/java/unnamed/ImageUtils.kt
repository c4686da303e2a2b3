/*
 * Passes a uo3 image to OooO00o and returns its sg0 result.
 */
package unnamed

fun convert(image: uo3): sg0 {
    return OooO00o(image)
}
