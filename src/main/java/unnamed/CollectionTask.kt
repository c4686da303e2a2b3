package unnamed

/** The type that RuleNodeState names; it uses no member of it. */
interface CollectionTask
