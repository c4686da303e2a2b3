/*
 * Returns a new Android InspectionCompanion.UninitializedPropertyMapException from a static method
 * on every call.
 */
package unnamed;

import android.view.inspector.InspectionCompanion;

public final class ExceptionFactory {

    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

}
