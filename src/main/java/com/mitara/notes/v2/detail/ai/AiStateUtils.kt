/*
 * Derives UI flags from AiState with no else branches, so every new state must be handled here.
 * Success counts as busy while hasMore and as terminal after that; Empty is neither.
 */
package com.mitara.notes.v2.detail.ai

// ── 扩展函数（状态驱动法：从 AiState 推导 UI 布尔） ──

fun AiState.isTerminal(): Boolean = when (this) {
    is AiState.ErrNetwork, is AiState.ErrBusiness -> true
    is AiState.Success -> !hasMore
    AiState.Empty -> false
    is AiState.Loading -> false
    is AiState.Cancelled -> true
}

fun AiState.isError(): Boolean = this is AiState.ErrNetwork || this is AiState.ErrBusiness

fun AiState.isBusy(): Boolean = when (this) {
    is AiState.Loading -> true
    is AiState.Success -> hasMore
    is AiState.ErrNetwork, is AiState.ErrBusiness, AiState.Empty, is AiState.Cancelled -> false
}
