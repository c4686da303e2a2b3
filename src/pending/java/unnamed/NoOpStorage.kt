package unnamed

object NoOpStorage : Storage {

    override fun put(key: String, data: Any?) {
    }

    override fun contains(key: String): Boolean {
        // No key is ever present, and get always returns null.
        return false
    }

    override fun get(key: String): Any? {
        return null
    }

}
