package unnamed;

import android.os.Bundle;

/**
 * Web page handler whose onCreate does nothing and whose title is VerifyReporter.c.
 */
public final class DefaultStateHandler extends WebPageHandler {
    @Override
    public final void onCreate(Bundle bundle) {
    }

    @Override
    public final String getTitle() {
        return VerifyReporter.c;
    }
}
