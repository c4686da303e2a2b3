/*
 * Creates an Android AudioFocusRequest.Builder for the given focus gain, with nothing else
 * configured.
 */
package unnamed;

import android.media.AudioFocusRequest;

public final class AudioFocusRequestFactory
{

    public static AudioFocusRequest.Builder newBuilder(int audioFocusGain)
    {
        return new AudioFocusRequest.Builder(audioFocusGain);
    }

}
