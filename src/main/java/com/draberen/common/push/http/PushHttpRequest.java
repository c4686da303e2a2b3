/*
 * Runs one HTTP request synchronously through an Apache HttpClient and reports the outcome to an
 * optional HttpCallBackListener. start calls onStart and executes the request with the given
 * context. It then hands the response to sendCallBack, which reads the body and picks onEnd or
 * onError by status code. Exceptions from onStart, the execution or sendCallBack are caught and
 * become onError(-1, message). cancel aborts the request while it is running.
 */
package com.draberen.common.push.http;

import com.draberen.common.push.util.Utils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

class PushHttpRequest {
	private final AbstractHttpClient mClient;
	private final HttpContext mContext;
	private final HttpUriRequest mRequest;
	private final HttpCallBackListener mListener;

	public PushHttpRequest(AbstractHttpClient client, HttpContext context,
			HttpUriRequest request, HttpCallBackListener responseHandler) {
		this.mClient = client;
		this.mContext = context;
		this.mRequest = request;
		this.mListener = responseHandler;
	}

	/**
	 * Failures inside the try reach the caller only through onError(-1, message); with a null
	 * listener they are only printed.
	 */
	public void start() throws Exception {
		Utils.log("AsyncHttpRequest", mRequest.getURI().toString());
		Exception error = null;
		try {
			if (mListener != null) {
				mListener.onStart(mRequest.getURI().toString());
			}
			// Blocks until the response arrives; sendCallBack is reached only with a non-null
			// listener, which it relies on without checking.
			HttpResponse response = mClient.execute(mRequest, mContext);
			if (mListener != null) {
				// 成功Callback
				sendCallBack(response);
			}
		} catch (UnknownHostException e) {
			error = e;
		} catch (SocketException e) {
			error = e;
		} catch (ConnectionPoolTimeoutException e) {
			error = e;
		} catch (ConnectTimeoutException e) {
			error = e;
		} catch (SocketTimeoutException e) {
			error = e;
		} catch (SSLPeerUnverifiedException e) {
			error = e;
		} catch (IOException e) {
			error = e;
		} catch (NullPointerException e) {
			error = e;
		} catch (Exception e) {
			error = e;
		}

		if (error != null) {
			error.printStackTrace();
		}

		if (mListener != null && error != null) {
			mListener.onError(-1, error.getMessage());
		}
	}

	void sendCallBack(HttpResponse response) throws Exception {
		StatusLine status = response.getStatusLine();
		String responseBody = null;
		try {
			HttpEntity entity = null;
			// The body is buffered and read completely before any callback runs; with no entity,
			// responseBody stays null and is passed on as null.
			HttpEntity temp = response.getEntity();
			if (temp != null) {
				entity = new BufferedHttpEntity(temp);
				responseBody = EntityUtils.toString(entity, "UTF-8");
			}
		} catch (IOException e) {
			e.printStackTrace();
			mListener.onError(-1, e.getMessage());
			return;
		}

		// print response
		Utils.log("response ", status.getStatusCode());
		Header[] header = response.getAllHeaders();
		for (Header hea : header) {
			Utils.log("response ", hea.toString());
		}

		if (responseBody != null) {
			Utils.log("response ", responseBody.toString());
		}

		// Ok ,if response code>=400 is error
		if (status.getStatusCode() >= 400) {
			mListener.onError(status.getStatusCode(), responseBody);
		} else {
			// A header name that repeats keeps only its last value, so two Set-Cookie headers
			// leave one entry.
			HashMap<String, String> map = new HashMap<String, String>();
			Header[] allHeader = response.getAllHeaders();
			for (Header head : allHeader) {
				map.put(head.getName(), head.getValue());
			}
			mListener.onEnd(responseBody, map);
		}
	}

	/**
	 * Aborting makes a blocked execute in start throw, which takes the error path and calls
	 * onError(-1, ...).
	 */
	public void cancel() {
		mRequest.abort();
	}

}
