package unnamed;

/**
 * Callback contract reporting item selection, visibility, empty selection, mode and scrolling
 * changes to a listener.
 */
public interface ShareStateListener {
    void onItemSelected(AlarmEventListener listener, AlarmEvent event);

    void onVisibilityChanged(boolean visible);

    void onSelectionChanged(boolean empty);

    void onModeChanged(boolean visible, boolean savedInstanceState);

    void onScrollChanged(boolean scrolling);
}
