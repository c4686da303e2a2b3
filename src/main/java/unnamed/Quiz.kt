package unnamed

/** The type that QuizSaver names; it uses no member of it. */
interface Quiz
