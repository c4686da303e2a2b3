package unnamed;

/**
 * Holds a success flag and bytes. The array is stored and returned as given, with no copy and no
 * null check.
 */
public final class ByteResult {
    /**
     * The boolean result
     */
    public final boolean success;
    /**
     * The byte result.
     */
    public final byte[] data;

    /**
     * Instantiates a new Bytes result.
     *
     * @param success the success
     * @param data    the data
     */
    public ByteResult(boolean success, byte[] data) {
        this.success = success;
        this.data = data;
    }

    /**
     * If success boolean.
     *
     * @return the boolean
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    public byte[] getData() {
        return data;
    }
}
