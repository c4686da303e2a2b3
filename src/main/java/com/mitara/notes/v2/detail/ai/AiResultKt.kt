/*
 * Derives terminal, error and loading flags from an AiResult. The terminal and loading flags use
 * exhaustive when over the sealed type, so a new state fails to compile until both handle it.
 * Success splits on hasMore.
 */
package com.mitara.notes.v2.detail.ai

/**
 * 是否已经到达终态（errBusiness、errNetwork、cancelled 或 success && !hasMore）。
 */
val AiResult.isTerminalState: Boolean
    get() = when (this) {
        is AiResult.ErrBusiness,
        is AiResult.ErrNetwork,
        is AiResult.Cancelled -> true
        is AiResult.Success -> !hasMore
        // Idle is neither loading nor terminal, so a fresh state reports false for both.
        AiResult.Idle,
        is AiResult.Loading -> false
    }

/**
 * 是否处于错误态。
 */
val AiResult.isError: Boolean
    get() = this is AiResult.ErrBusiness || this is AiResult.ErrNetwork

/**
 * 是否处于 loading 态或仍在续写。
 */
val AiResult.isLoading: Boolean
    get() = when (this) {
        is AiResult.Loading -> true
        is AiResult.Success -> hasMore
        is AiResult.ErrBusiness,
        is AiResult.ErrNetwork,
        AiResult.Idle,
        is AiResult.Cancelled -> false
    }
