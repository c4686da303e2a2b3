package unnamed

/** How the app came to the front: a new process (COLD), from the back stack (WARM), or brought back by the hot-start ad (HOT). */
enum class LaunchType(val key: String) { COLD("0"), WARM("1"), HOT("2") }
