/*
 * Content equality for the four unsigned array types, each forwarding to
 * UnsignedArraysBase.contentEquals; because they are inline, each call is copied into its caller.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin

/**
 * Both arrays may be null; how null is compared rests on UnsignedArraysBase.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
public inline fun contentEquals(a: UShortArray?, b: UShortArray?): Boolean = UnsignedArraysBase.contentEquals(a, b)

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
public inline fun contentEquals(a: UIntArray?, b: UIntArray?): Boolean = UnsignedArraysBase.contentEquals(a, b)

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
public inline fun contentEquals(a: UByteArray?, b: UByteArray?): Boolean = UnsignedArraysBase.contentEquals(a, b)

@ExperimentalUnsignedTypes
@SinceKotlin("1.4")
public inline fun contentEquals(a: ULongArray?, b: ULongArray?): Boolean = UnsignedArraysBase.contentEquals(a, b)
