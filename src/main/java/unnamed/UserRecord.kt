package unnamed

/** The type UserRecordsSource names; it uses no member of it. */
interface UserRecord
