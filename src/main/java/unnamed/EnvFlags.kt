package unnamed

import com.draberen.applogdeviceid.BuildConfig

/**
 * Which server the AI writing and knowledge-base clients talk to. isBoe picks the staging host;
 * otherwise they use host, the "notes.ai.host" setting, which points at this machine.
 */
object EnvFlags {
    @JvmStatic
    val isBoe: Boolean = BuildConfig.USE_BOE

    @JvmStatic
    val host: String
        get() = System.getProperty("notes.ai.host", "http://127.0.0.1:18088")
}
