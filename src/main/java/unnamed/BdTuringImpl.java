package unnamed;

import com.ss.android.account.dbtring.IBdTruing;

/**
 * The captcha hook handed to the account SDK (TTAccountConfig.getIBdTruing); the SDK asks it for
 * nothing the app's files name.
 */
public class BdTuringImpl implements IBdTruing {
}
