package unnamed

import com.bytedance.keva.Keva

/** The chat mode kept for one knowledge base: 1 record (ask questions), 2 quiz. */
data class KnbModeEntry(val knbId: String, val mode: Int)

private const val KNB_MODE_REPO = "knb_mode"

/** Reads the mode kept for a knowledge base. */
class KnbModeRepository {
    fun find(knbId: String): KnbModeEntry? {
        val mode = Keva.getRepo(KNB_MODE_REPO).getInt(knbId, 0)
        return if (mode == 0) null else KnbModeEntry(knbId, mode)
    }
}

/** Keeps the mode of a knowledge base. */
class KnbModeStore {
    fun save(entry: KnbModeEntry) {
        Keva.getRepo(KNB_MODE_REPO).storeInt(entry.knbId, entry.mode)
    }
}
