/*
 * Shows a payment order screen whose content depends on a network request. onCreate inflates the
 * binding, sets the title and back button, shows a spinner and calls loadOrderList. loadOrderList
 * runs fetchOrderList off the main thread, then stores either the raw body or an error message in
 * fields, clears loading and calls bindContent. The fields are plain properties, not Compose
 * state, so the screen changes only when bindContent calls setContent again. The retry button in
 * ErrorContent repeats that cycle.
 */
package com.draberen.notes.sync

import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.draberen.applogdeviceid.NetworkClientManager
import com.mitara.notes.StatusBarActivity
import com.mitara.notes.utils.NotesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CallResponse as Response
import unnamed.ComposeLayoutBinding
import unnamed.PayOrderList
import androidx.compose.ui.graphics.Color

class OrderListActivity : StatusBarActivity() {

    /**
     * Raw response body handed to PayOrderList. It is null after a failure or when the body holds
     * an empty "list" array.
     */
    private var orderList: String? = null
    private var errorMessage: String? = null
    private var binding: ComposeLayoutBinding? = null
    /**
     * Starts true so the first render is the spinner. Each load clears it in its finally block.
     */
    private var loading = true

    @Composable
    fun EmptyContent() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "没有找到订单记录",
                color = Color.Gray
            )
        }
    }

    @Composable
    fun ErrorContent(message: String) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "加载失败",
                    color = Color.Red,
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = message
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Setting loading and rebinding before reloading replaces the error with the
                // spinner while the new request runs.
                Button(onClick = {
                    loading = true
                    bindContent()
                    loadOrderList()
                }) {
                    Text("重新加载")
                }
            }
        }
    }

    @Composable
    fun LoadingContent() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    private fun loadOrderList() {
        lifecycleScope.launch {
            try {
                // fetchOrderList blocks on execute(), so it runs on the IO dispatcher. The
                // coroutine resumes on lifecycleScope's dispatcher for the field updates and
                // bindContent.
                orderList = withContext(Dispatchers.IO) {
                    fetchOrderList()
                }
                // An empty "list" array means there are no orders to show
                if (Regex("\"list\"\\s*:\\s*\\[\\s*\\]").containsMatchIn(orderList!!)) {
                    orderList = null
                }
                errorMessage = null
            } catch (t: Exception) {
                // Failures from fetchOrderList, including non-success status or a null body, end
                // up here as the text ErrorContent shows.
                errorMessage = (t.message ?: "未知错误")
                orderList = null
            } finally {
                // Runs whether the fetch succeeds or throws, so the spinner is replaced either
                // way.
                loading = false
                bindContent()
            }
        }
    }

    fun fetchOrderList(): String {
        Log.d("alex", "getOrderList")

        val service = NetworkClientManager.createSsService(IPayOrderList.baseUrl, IPayOrderList::class.java)
        val response: Response<String?> =
            service.queryOrderList().execute()

        Log.d("alex", "getOrderList: " + response.body())

        // A non-success HTTP status is turned into an exception so loadOrderList takes its error
        // path.
        if (!response.isSuccessful) {
            throw  RuntimeException("出错了")
        }
        val body: String = response.body()?:
            throw RuntimeException("出错了, body 是 null")

        Log.d("alex", "getOrderList ")
        return body
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Status bar color resource
        NotesUtil.setStatusBarColor(this, 2131101353, true)
        val b = ComposeLayoutBinding.inflate(layoutInflater)
        setContentView(b.getRoot())
        binding = b
        b.innerBinding?.messageText?.setText("支付详情")
        binding?.innerBinding?.leftButton?.setOnClickListener { finish() }
        // Placeholder shown until the first loadOrderList finishes and bindContent replaces it.
        binding?.composeView?.setContent {
            LoadingContent()
        }
        loadOrderList()
    }

    /**
     * Branches are checked in order: loading first, then error, then a non-empty list. An empty
     * string falls through to EmptyContent. If binding is null, nothing is rendered.
     */
    private fun bindContent() {
        val b = binding
        if (b != null) {
            b.composeView?.let { composeView ->
                composeView.setContent {
                    if (loading) {
                        LoadingContent()
                    } else if (errorMessage != null) {
                        ErrorContent(errorMessage!!)
                    } else if (orderList != null && orderList!!.length > 0) {
                        PayOrderList(orderList!!)
                    } else {
                        EmptyContent()
                    }
                }
            }
        }
    }
}
