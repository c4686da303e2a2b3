package unnamed

/** The type SceneRuleInfo names; it uses no member of it. */
interface ApiInfo
