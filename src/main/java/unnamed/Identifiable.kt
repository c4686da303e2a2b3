package unnamed

/** The type that CreditInstallmentDecision names; it uses no member of it. */
interface Identifiable
