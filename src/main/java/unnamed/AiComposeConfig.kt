package unnamed

/** The AI compose setting (remote setting "ai_config"): its limit, 3000 when the setting is unset. */
data class AiComposeConfig(val limit: Int)
