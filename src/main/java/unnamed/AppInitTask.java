package unnamed;

/**
 * A start-up task the application holds (NotesApplication.setStateProvider) and runs.
 */
public interface AppInitTask {
    void execute();
}
