package unnamed

/** The type that SceneRuleInfo names; it uses no member of it. */
interface ApiInfo
