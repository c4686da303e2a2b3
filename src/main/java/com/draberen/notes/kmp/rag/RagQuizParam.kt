package com.draberen.notes.kmp.rag

/** The type that RagQuizPairLambda names; it uses no member of it. */
interface RagQuizParam
