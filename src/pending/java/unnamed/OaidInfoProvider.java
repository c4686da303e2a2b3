/*
 * Reads an OAID label through OaidHelper. The helper is created lazily on the first call with a
 * non-null context, and whether the SDK reported support is cached from then on.
 */
package unnamed;

import android.content.Context;

public class OaidInfoProvider implements LabelProvider
{
    public OaidHelper helper;
    public boolean initialized;
    public boolean supported;

    public OaidInfoProvider()
    {
        initialized = false;
        supported = false;
    }

    @Override
    public String getLabel(Context context)
    {
        if (context == null)
            return null;
        if (!initialized)
        {
            helper = new OaidHelper();
            int i = helper.initSdk(context, null);
            boolean flag;
            // Only an initSdk result of 1 counts as supported. The outcome is fixed after the
            // first call, because initialized is never reset.
            if (i == 1)
                flag = true;
            else
                flag = false;
            supported = flag;
            initialized = true;
        }
        Logger3.log("getOAID", "isSupported", supported);
        if (supported && helper.isReady())
            return helper.getOaid();
        else
            return null;
    }
}
