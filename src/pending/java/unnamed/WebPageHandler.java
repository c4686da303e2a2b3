/*
 * Abstract base for a web page handler: subclasses supply onCreate and getTitle, setListener
 * ignores its listener, and isEnabled returns false unless overridden.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.web.WebActivity$a;
import com.sina.weibo.sdk.web.WebData;

public abstract class WebPageHandler  {
    public interface Listener {

    }

    public Context context;

    public WebData webData;

   public abstract void onCreate(Bundle savedInstanceState);

    public abstract String getTitle();

    public void setListener(WebActivity$a listener) {
    }

    public boolean isEnabled() {
        return false;
    }

}
