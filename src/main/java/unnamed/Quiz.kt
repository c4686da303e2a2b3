package unnamed

/** The type QuizSaver names; it uses no member of it. */
interface Quiz
