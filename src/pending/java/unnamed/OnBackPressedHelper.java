/*
 * Bridges the platform back-gesture dispatcher to a BackGestureListener. The constructor fixes the
 * listener and the view whose dispatcher is used, and a registrar matching the running SDK level
 * is chosen once per instance. Register and unregister calls go through that registrar, which
 * keeps the single platform callback it created. Below API 33 no registrar exists and every call
 * does nothing. On API 33 only the final back invoke reaches the listener, while API 34 also
 * forwards start, progress and cancel.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.BackEventCompat;
import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

/**
 * Registers a {@link BackGestureListener} with the view's
 * {@link android.window.OnBackInvokedDispatcher} on API 33 and above. On API 34 and above the
 * back progress events are forwarded as {@link BackEventCompat}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OnBackPressedHelper {

    /**
     * Receives every forwarded back event and is fixed at construction.
     */
    @NonNull
    private final BackGestureListener callback;
    @NonNull
    private final View view;

    /**
     * Chosen per instance when the object is built; it stays null below API 33, which makes
     * register and unregister no-ops.
     */
    @Nullable
    private final BackCallbackRegistrar registrar = createRegistrar();

    /**
     * Lets one object act as both listener and dispatcher-owning view by passing it for both
     * constructor arguments.
     */
    public <T extends View & BackGestureListener> OnBackPressedHelper(@NonNull T viewAndDelegate) {
        this(viewAndDelegate, viewAndDelegate);
    }

    @Nullable
    private static BackCallbackRegistrar createRegistrar() {
        // The higher level is tested first because Api34BackRegistrar extends the API 33
        // registrar; testing 33 first would hide the 34 path on newer devices.
        if (Build.VERSION.SDK_INT >= 34) {
            return new Api34BackRegistrar();
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return new Api33BackRegistrar();
        }
        return null;
    }

    /**
     * prioritize is passed through unchanged, and the registrar maps true to PRIORITY_OVERLAY and
     * false to PRIORITY_DEFAULT.
     */
    private void registerInternal(boolean prioritize) {
        if (registrar != null) {
            registrar.register(callback, view, prioritize);
        }
    }

    /** Returns whether this helper class has a back callback registrar for the device. */
    public boolean hasRegistrar() {
        return registrar != null;
    }

    /** Registers the back callback. */
    public void registerCallback() {
        registerInternal(false);
    }

    /** Unregisters the back callback. */
    public void unregisterCallback() {
        if (registrar != null) {
            registrar.unregister(view);
        }
    }

    /** Registers the back callback with priority. */
    public void registerPriorityCallback() {
        registerInternal(true);
    }

    /**
     * Constructs an OnBackPressedHelper that delegates back events.
     *
     * @param delegate Object that receives the back events.
     * @param onBackPressedDispatcherOwner View used to find the back dispatcher.
     */
    public OnBackPressedHelper(
            @NonNull BackGestureListener delegate, @NonNull View onBackPressedDispatcherOwner) {
        this.callback = delegate;
        this.view = onBackPressedDispatcherOwner;
    }

    /** A registrar wrapper for registering for back callbacks on API 33. */
    @RequiresApi(33)
    private static class Api33BackRegistrar implements BackCallbackRegistrar {

        /**
         * The one callback this registrar handed to the dispatcher; non-null means registered, and
         * unregister passes this same object back to remove it.
         */
        @Nullable private OnBackInvokedCallback registeredCallback;

        @Override
        @DoNotInline
        public void unregister(@NonNull View owner) {
            // When the view yields no dispatcher the method returns early and registeredCallback
            // keeps its value.
            OnBackInvokedDispatcher dispatcher = owner.findOnBackInvokedDispatcher();
            if (dispatcher == null) {
                return;
            }
            dispatcher.unregisterOnBackInvokedCallback(registeredCallback);
            registeredCallback = null;
        }

        @Override
        @DoNotInline
        public void register(
                @NonNull BackGestureListener callback,
                @NonNull View owner,
                boolean prioritize) {
            // A second register without an unregister in between does nothing, even if prioritize
            // differs from the first call.
            if (registeredCallback != null) {
                return;
            }
            OnBackInvokedDispatcher dispatcher = owner.findOnBackInvokedDispatcher();
            if (dispatcher == null) {
                return;
            }
            int priority = prioritize ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT;
            // The assignment runs while the argument is evaluated, before the dispatcher can
            // deliver events, so isRegistered is already true when they arrive.
            dispatcher.registerOnBackInvokedCallback(priority, registeredCallback = createCallback(callback));
        }

        OnBackInvokedCallback createCallback(@NonNull BackGestureListener callback) {
            // Only the final invoke is delivered on API 33, mapped to commitBackProgress; there
            // are no start, progress or cancel phases.
            return callback::commitBackProgress;
        }

        boolean isRegistered() {
            return registeredCallback != null;
        }
    }

    /** A registrar wrapper for registering for back callbacks on API 34. */
    @RequiresApi(34)
    private static class Api34BackRegistrar extends Api33BackRegistrar {

        @Override
        OnBackInvokedCallback createCallback(@NonNull BackGestureListener callback) {
            // Each gesture phase that carries a BackEvent is wrapped in BackEventCompat before it
            // reaches the listener.
            return new OnBackAnimationCallback() {
                @Override
                public void onBackCancelled() {
                    // Once unregister clears registeredCallback, late events from a gesture
                    // already in progress are dropped here rather than forwarded.
                    if (!isRegistered()) {
                        return;
                    }
                    callback.cancelBackProgress();
                }

                @Override
                public void onBackInvoked() {
                    // Unlike the other three phases, this one has no isRegistered check, so a
                    // commit is always forwarded.
                    callback.commitBackProgress();
                }

                @Override
                public void onBackProgressed(@NonNull BackEvent backEvent) {
                    if (!isRegistered()) {
                        return;
                    }
                    callback.updateBackProgress(new BackEventCompat(backEvent));
                }

                @Override
                public void onBackStarted(@NonNull BackEvent backEvent) {
                    if (!isRegistered()) {
                        return;
                    }
                    callback.startBackProgress(new BackEventCompat(backEvent));
                }
            };
        }
    }

    /** A registrar wrapper interface for registering for back callbacks. */
    private interface BackCallbackRegistrar {
        void unregister(@NonNull View containerView);

        void register(
                @NonNull BackGestureListener callback,
                @NonNull View containerView,
                boolean prioritize);
    }
}
