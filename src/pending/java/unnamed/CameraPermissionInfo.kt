package unnamed

object CameraPermissionInfo : PermissionConfig {
    override val code: String = "cr"
    override val name: String = "Camera"
    override val levels: IntArray
        get() = codeLevels
    override val codes: IntArray
        get() = levelCodes

    /**
     * Parallel to codeLevels: index 6 pairs 100101 with level 3. Keep both arrays the same length.
     */
    private val levelCodes = intArrayOf(100100, 100106, 100102, 100103, 100104, 100105, 100101, 100200, 100205, 100202, 100203, 100204, 100201, 100206)
    private val codeLevels = intArrayOf(0, 1, 0, 1, 0, 1, 3, 0, 1, 0, 0, 1, 3, 2)
}
