/*
 * Effect holder wrapping an Android PathEffect that only this class may replace.
 */
package unnamed

import android.graphics.PathEffect

class PathEffectHolder(pathEffect: PathEffect) : EffectHolder {
    var pathEffect: PathEffect = pathEffect
        private set
}
