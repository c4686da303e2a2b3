/*
 * A BaseJsonItem whose parseJson leaves the JSON untouched: it calls OooOOo0 on the supplied
 * o00O0O callback, logs a fixed info line and reports success by returning true.
 */
package unnamed;

import android.content.Context;

import com.bytedance.bdinstall.o00O0O;

import org.json.JSONException;
import org.json.JSONObject;

final class AppTraitItem extends BaseJsonItem {
  private final o00O0O traitCallback;
  private final Context context;

  AppTraitItem(Context context, o00O0O traitCallback) {
    super(true, false);
    this.context = context;
    this.traitCallback = traitCallback;
  }

  @Override
  protected boolean parseJson(JSONObject json) throws JSONException, SecurityException {
    traitCallback.OooOOo0();
    InstallLogFacade.info("IAppTraitCallback = " + null);

    return true;
  }
}
