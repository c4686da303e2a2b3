// Stand-in for the account SDK's security hook (com.ss.android.account.sec.IAccountSec): the app
// sets up its device-security SDK in init.
package com.ss.android.account.sec;

import android.content.Context;

public interface IAccountSec {
    boolean init(Context context);
}
