package com.draberen.notes.kmp.rag

/** The type LastElementStoreLambda, ResultForwardCollector name; they use no member of it. */
interface SubmitOutcome
