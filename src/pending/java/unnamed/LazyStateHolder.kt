/*
 * Builds a top-level z37 holder through OooO0Oo, with a factory creating ug6.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi

@ExperimentalFoundationApi
val store: z37<ug6?> = OooO0Oo { ug6() }
