package unnamed

/** The type that UserRecordsSource names; it uses no member of it. */
interface UserRecord
