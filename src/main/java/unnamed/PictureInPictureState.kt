/*
 * Records whether picture-in-picture mode is on; on API 26 and later, the secondary constructor
 * also keeps the new Configuration privately.
 */
package unnamed

import android.content.res.Configuration
import android.os.Build
import androidx.annotation.RequiresApi

class PictureInPictureState(val inPictureInPictureMode: Boolean) {
    @RequiresApi(Build.VERSION_CODES.O)
    constructor(
        inPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) : this(inPictureInPictureMode) {
        this.configuration = newConfig
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private var configuration: Configuration? = null
}
