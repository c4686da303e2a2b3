package com.draberen.notes.kmp.rag

/** The type that ErrorResultForwardCollector names; it uses no member of it. */
interface QuizPayload
