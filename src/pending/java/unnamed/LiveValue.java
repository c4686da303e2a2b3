package unnamed;

/**
 * Both overrides only delegate to the superclass and change no behaviour.
 */
public class LiveValue<T> extends androidx.lifecycle.o00Oo0<T> {

    public LiveValue(T initialValue) {
        super(initialValue);
    }

    public LiveValue() {
        super();
    }

    @Override
    public void OooOOO0(T value) {
        super.OooOOO0(value);
    }

    @Override
    public void OooOOOO(T value) {
        super.OooOOOO(value);
    }
}
