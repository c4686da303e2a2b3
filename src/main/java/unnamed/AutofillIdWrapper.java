package unnamed;

import android.os.Build;
import android.view.autofill.AutofillId;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AutofillIdWrapper {

    /**
     * Typed as Object, so this class can load on releases before API 26, which lack AutofillId.
     * Only the API 26 methods use the real type.
     */
    private final Object value;

    /**
     * Constructor that wraps a View type: {@link AutofillId}.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private AutofillIdWrapper(@NonNull AutofillId autofillId) {
        this.value = autofillId;
    }

    /**
     * Creates an instance of this wrapper that wraps the given {@link AutofillId}.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @NonNull
    public static AutofillIdWrapper of(@NonNull AutofillId autofillId) {
        return new AutofillIdWrapper(autofillId);
    }

    /**
     * Gets the value that is being wrapped.
     */
    @NonNull
    @RequiresApi(Build.VERSION_CODES.O)
    public AutofillId getAutofillId() {
        // The cast always succeeds, because the only constructor stores an AutofillId.
        return (AutofillId) value;
    }
}
