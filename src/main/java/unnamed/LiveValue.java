/*
 * Subclasses MutableLiveData with both constructors. The setValue and postValue overrides only
 * forward to super, so they behave as in the base class.
 */
package unnamed;

public class LiveValue<T> extends androidx.lifecycle.MutableLiveData<T> {

    public LiveValue(T initialValue) {
        super(initialValue);
    }

    public LiveValue() {
        super();
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
