package unnamed

object NoOpStorage : Storage {

    override fun put(key: String, data: Any?) {
    }

    override fun contains(key: String): Boolean {
        // Every key reports present, yet get always returns null.
        return true
    }

    override fun get(key: String): Any? {
        return null
    }

}
