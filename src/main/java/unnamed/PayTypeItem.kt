package unnamed

/** The type that CashDeskInfo names; it uses no member of it. */
interface PayTypeItem
