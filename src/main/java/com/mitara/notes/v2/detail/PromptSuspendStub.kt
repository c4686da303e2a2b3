package com.mitara.notes.v2.detail

/** Suspend function that ignores its flag and always yields null. */
internal class PromptSuspendStub {
    /**
     * Has no suspension point, so it returns at once without suspending.
     */
    suspend operator fun invoke(ignored: Boolean): String? = null
}
