package unnamed

/** The type FeatureGate names; it uses no member of it. */
interface TypedModelBinding
