package unnamed

/** The type CashDeskInfo names; it uses no member of it. */
interface PayTypeItem
