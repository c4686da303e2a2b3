package unnamed

/** The type that CardSignRequest names; it uses no member of it. */
interface RiskInfo
