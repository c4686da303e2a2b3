/*
 * Abstract binder that keeps the model it is given at construction, for subclasses that attach a
 * handler callback.
 */
package unnamed;

import android.os.Handler;

public abstract class BaseHandlerBinder<T extends SelfReferencing> implements Binder2 {

    protected T model;

    public BaseHandlerBinder(T t) {
        this.model = t;
    }

    public abstract void bindHandler(Callback4 handler, Handler authorized);

}
