package com.draberen.notes.kmp.rag

/** The type RagQuizDaProvider names; it uses no member of it. */
interface RagDataAccess
