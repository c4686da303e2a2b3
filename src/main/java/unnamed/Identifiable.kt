package unnamed

/** The type CreditInstallmentDecision names; it uses no member of it. */
interface Identifiable
