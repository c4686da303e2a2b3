package com.draberen.notes.kmp.rag

/** The type ErrorResultForwardCollector names; it uses no member of it. */
interface QuizPayload
