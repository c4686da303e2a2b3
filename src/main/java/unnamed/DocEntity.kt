package unnamed

/** The type QuizCallback names; it uses no member of it. */
interface DocEntity
