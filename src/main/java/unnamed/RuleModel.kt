package unnamed

/** The type CheckResult2 names; it uses no member of it. */
interface RuleModel
