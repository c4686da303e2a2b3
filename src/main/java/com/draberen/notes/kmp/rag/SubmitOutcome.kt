package com.draberen.notes.kmp.rag

/** The type that LastElementStoreLambda and ResultForwardCollector name; they use no member of it. */
interface SubmitOutcome
