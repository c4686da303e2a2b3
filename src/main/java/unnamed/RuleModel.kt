package unnamed

/** The type that CheckResult2 names; it uses no member of it. */
interface RuleModel
