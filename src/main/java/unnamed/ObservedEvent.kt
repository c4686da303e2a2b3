package unnamed

/** What the launch observer (SystemHooks) reports to LaunchEventListener listeners. */
sealed class ObservedEvent {
    /**
     * The app came to the front. durationMillis is how long it was hidden (null on a cold launch);
     * isFromList tells whether the activity coming to the front is the note list.
     */
    class LaunchEvent(val launchInfo: Info, val durationMillis: Long?, val isFromList: Boolean) : ObservedEvent() {
        class Info(val launchType: LaunchType)
    }
}
