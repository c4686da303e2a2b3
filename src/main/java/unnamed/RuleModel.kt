package unnamed

/** The type that RuleCheckOutcome names; it uses no member of it. */
interface RuleModel
