package unnamed

/** The type that QuizCallback names; it uses no member of it. */
interface DocEntity
