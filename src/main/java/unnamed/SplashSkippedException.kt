package unnamed

/** Thrown from a collector to end the collection of splash ad events once the ad is dismissed. */
class SplashSkippedException : RuntimeException()
