package com.draberen.notes.kmp.rag

/** The type that RagQuizRepositoryProvider names; it uses no member of it. */
interface RagRepository
