package unnamed

/** The type CardSignRequest names; it uses no member of it. */
interface RiskInfo
