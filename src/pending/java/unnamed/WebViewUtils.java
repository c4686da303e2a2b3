/*
 * Reports facts about the installed WebView implementation. getCurrentWebViewPackage uses
 * WebViewApi26 from API level 26 and otherwise calls the hidden WebViewFactory method by
 * reflection, returning null when that lookup or call fails. isMultiProcessEnabled2 reads the
 * multi-process flag from the boundary factory's statics only after checking feature support, and
 * otherwise throws the exception WebViewFeatures supplies.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.reflect.InvocationTargetException;

public class WebViewUtils
{
    private static final Uri WILDCARD_URI = Uri.parse("*");
    private static final Uri EMPTY_URI = Uri.parse("");

    private static WebViewFactoryBoundary getWebViewFactoryProvider()
    {
        return WebViewProviderLoader.getBoundaryFactory();
    }

    @Nullable
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public static PackageInfo getCurrentWebViewPackage()
    {
        if (Build.VERSION.SDK_INT >= 26)
        {
            return WebViewApi26.getCurrentWebViewPackage();
        }
        else
        {
            try
            {
                return loadWebViewPackageInfo();
            }
            catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e)
            {
                // Any of the four reflection failures yields null, the same result as no loaded
                // package; other exception types propagate.
                return null;
            }
        }
    }

    // Reads the loaded WebView package through the hidden WebViewFactory API
    @SuppressLint({"PrivateApi"})
    private static PackageInfo loadWebViewPackageInfo() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
        // invoke(null) because the target is a static method.
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke(null);
    }

    public static boolean isMultiProcessEnabled2()
    {
        // Checked first so the boundary call is never made on a provider lacking the feature.
        if (WebViewFeatures.MULTI_PROCESS.isSupported())
        {
            return getWebViewFactoryProvider().getStatics().isMultiProcessEnabled();
        }
        throw WebViewFeatures.unsupportedException();
    }
}
