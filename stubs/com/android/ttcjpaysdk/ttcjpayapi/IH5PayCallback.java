// Stands for the payment SDK's IH5PayCallback: the result of an H5 payment, a code and a message.
package com.android.ttcjpaysdk.ttcjpayapi;

public interface IH5PayCallback {
    void onResult(int code, String msg);
}
