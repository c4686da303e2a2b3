// Stand-in for the account SDK's captcha hook (com.ss.android.account.dbtring.IBdTruing); the
// app's implementation is handed over through TTAccountConfig.getIBdTruing.
package com.ss.android.account.dbtring;

public interface IBdTruing {
}
