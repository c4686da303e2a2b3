package unnamed

import kotlin.random.Random

/** Returns a random [UInt].  */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
fun Random.nextUInt(): UInt = nextInt().toUInt()
