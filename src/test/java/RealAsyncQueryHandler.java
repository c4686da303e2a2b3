import android.content.AsyncQueryHandler;

import org.robolectric.annotation.Implements;

/**
 * Lets the framework's own AsyncQueryHandler run (a worker thread, replies on the caller's
 * looper), as on a phone: Robolectric's default shadow skips its constructor, which is where the
 * app's handlers get their worker Handler (createHandler).
 */
@Implements(AsyncQueryHandler.class)
public class RealAsyncQueryHandler {
}
