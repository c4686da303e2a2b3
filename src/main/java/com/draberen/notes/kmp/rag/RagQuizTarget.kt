package com.draberen.notes.kmp.rag

/** The type RagQuizPairLambda names; it uses no member of it. */
interface RagQuizTarget
