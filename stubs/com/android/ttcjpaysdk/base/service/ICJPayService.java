// Stands for the payment SDK's ICJPayService: the marker its pluggable services extend.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayService {
}
