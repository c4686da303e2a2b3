package unnamed

/** The type that FeatureGate names; it uses no member of it. */
interface TypedModelBinding
