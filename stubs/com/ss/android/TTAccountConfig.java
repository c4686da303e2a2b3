// Stand-in for the account SDK's configuration interface (com.ss.android.TTAccountConfig): what
// the app hands to TTAccountInit.init (context, account host, network, captcha, security, monitor).
package com.ss.android;

import android.content.Context;

import com.ss.android.account.dbtring.IBdTruing;
import com.ss.android.account.sec.IAccountSec;

import unnamed.TTHttpClient;
import unnamed.LoginMonitor;

public interface TTAccountConfig {
    Context getApplicationContext();

    String host();

    boolean isLocalTest();

    boolean isSaveLoginInfo();

    boolean isSupportMultiLogin();

    boolean isSecureCaptchaEnabled();

    TTHttpClient getNetwork();

    IBdTruing getIBdTruing();

    IAccountSec getISec();

    LoginMonitor getMonitor();
}
