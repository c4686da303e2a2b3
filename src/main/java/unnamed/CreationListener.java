package unnamed;

/** Told once when ServiceRegistry3 first makes and stores the instance of a class. */
public interface CreationListener {
    void onCreated(Object instance);
}
