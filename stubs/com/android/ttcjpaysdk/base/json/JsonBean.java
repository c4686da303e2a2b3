// Stands for the payment SDK's JsonBean: the marker its JSON-mapped beans implement.
package com.android.ttcjpaysdk.base.json;

public interface JsonBean {
}
