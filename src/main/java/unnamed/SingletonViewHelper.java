/*
 * Supplies one lazily created shared instance whose touch-intercept check returns false for every
 * view, context and y position.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class SingletonViewHelper {

    private static SingletonViewHelper instance;

    private SingletonViewHelper() {
    }

    public static SingletonViewHelper getInstance() {
        if (instance == null) {
            instance = new SingletonViewHelper();
        }
        return instance;
    }

    public boolean shouldIntercept( View view, Context context, float y) {
        return false;
    }
}
