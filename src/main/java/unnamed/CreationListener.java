package unnamed;

/** Told once when LazyServiceRegistry first makes and stores the instance of a class. */
public interface CreationListener {
    void onCreated(Object instance);
}
