package com.draberen.notes.kmp.rag

/** The type that RagQuizDaProvider names; it uses no member of it. */
interface RagDataAccess
