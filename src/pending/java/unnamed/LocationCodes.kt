/*
 * Supplies the location error-code group as an ErrorCodeProvider: a short name, a display name and
 * a fixed array of codes.
 */
package unnamed

/**
 * 定位错误码
 */
object LocationCodes : ErrorCodeProvider {
    override val shortName = "loc"
    override val displayName = "Location"
    /**
     * The array keeps its listed order, which is not ascending: 100018 to 100023 come after
     * 102401.
     */
    override val errorCodes: IntArray = intArrayOf(
        100000,
        100001,
        100002,
        100003,
        100004,
        100005,
        100006,
        100007,
        100008,
        100009,
        100010,
        100011,
        100012,
        100013,
        100900,
        100901,
        100902,
        100903,
        100904,
        100905,
        100906,
        100907,
        100908,
        100909,
        100910,
        100911,
        100912,
        101000,
        101001,
        101100,
        102300,
        102302,
        102400,
        102401,
        100018,
        100019,
        100020,
        100021,
        100022,
        100023,
    )
}
