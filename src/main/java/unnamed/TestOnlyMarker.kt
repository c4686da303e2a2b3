/*
 * Declares an empty marker interface annotated as visible for testing.
 */
package unnamed

import androidx.annotation.VisibleForTesting

@VisibleForTesting
interface TestOnly
