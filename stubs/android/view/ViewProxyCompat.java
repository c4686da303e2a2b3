// Stand-in for the vendor OS's android.view.ViewProxyCompat (framework helper, not in android-all):
// the caption title of a window shown in the vendor's desktop mode; here the window's own title.
package android.view;

import android.content.Context;

public class ViewProxyCompat {
    public static void setCaptionTitle(Context context, Window window, CharSequence title) {
        window.setTitle(title);
    }

    /** The vendor's View.registerVoiceCommandsAndCallback: no voice commands reach views here. */
    public static void registerVoiceCommandsAndCallback(View view, SmtOnVoiceCommandListener callback,
            int voiceCommands) {
    }
}
