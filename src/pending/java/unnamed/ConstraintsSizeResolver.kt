/*
 * Creates one ConstraintsSizeResolver and keeps it across recompositions at this call site.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberConstraintsSizeResolver(): ConstraintsSizeResolver =
    remember { ConstraintsSizeResolver() }
