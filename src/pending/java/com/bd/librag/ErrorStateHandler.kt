/*
 * Maps each KnbResult state onto the fragment's state view. Idle shows loading. Success hides
 * loading and binds the returned knowledge base through the adapter. Error picks a network or
 * generic message according to the exception type.
 */
package com.bd.librag

import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import java.net.SocketTimeoutException
import unnamed.ApiException
import unnamed.KnbInfoAdapter
import unnamed.StateViewUtils

/**
 * 错误状态处理器，处理知识库信息加载过程中的各种状态变化
 */
internal class ErrorStateHandler(
    private val fragment: RAGRecordFragment,
    private val adapter: KnbInfoAdapter
) : suspend (KnbResult) -> Unit {

    override suspend fun invoke(
        result: KnbResult
    ) {
        when (result) {
            is KnbResult.Error -> {
                // Only timeouts, no-network errors and ApiException update the view, and any other
                // throwable leaves the state view unchanged.
                when (result.throwable) {
                    is SocketTimeoutException, is NetworkNotAvailabeException -> {
                        val binding = fragment.getBinding()
                        StateViewUtils.showError(
                            binding.stateView,
                            errorTitle = fragment.getString(R.string.sv_txt_network_err),
                            errorDescription = fragment.getString(R.string.sv_txt_network_err_desc)
                        )
                    }

                    is ApiException -> {
                        val binding = fragment.getBinding()
                        StateViewUtils.hideLoading(binding.stateView)
                        StateViewUtils.showError(
                            binding.stateView,
                            errorTitle = fragment.getString(R.string.rag_error_unknown_err_title),
                            errorDescription = fragment.getString(R.string.rag_error_unknown_err_desc)
                        )
                    }
                }
            }

            KnbResult.Idle -> {
                val binding = fragment.getBinding()
                StateViewUtils.showLoading(binding.stateView)
            }

            is KnbResult.Success -> {
                val binding = fragment.getBinding()
                StateViewUtils.hideLoading(binding.stateView)
                val knbList = arrayListOf(result.knb)
                // bindKnb receives the single knowledge base together with the adapter that
                // displays it.
                fragment.bindKnb(adapter, result.knb)
            }

            // Loading needs no state view change, and listing it keeps the when covering every
            // state.
            KnbResult.Loading -> Unit
        }
    }
}
