/*
 * A no-op feedback callback that ignores both success results and errors.
 */
package com.bytedance.feelgood;

import unnamed.FeelGoodEntity;

class EmptyFeelGoodCallback implements ADFeelGoodManager.FeelGoodCallback {

    @Override
    public void onSuccess(FeelGoodEntity entity) {

    }

    @Override
    public void onError(int code, String message, Throwable throwable) {

    }
}
