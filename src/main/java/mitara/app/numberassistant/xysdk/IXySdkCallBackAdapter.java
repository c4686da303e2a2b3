/*
 * Receiver-side base whose four callback methods do nothing, so a subclass overrides only the
 * calls it needs and can still be passed across processes as a Stub.
 */
package mitara.app.numberassistant.xysdk;

import android.graphics.Bitmap;
import android.os.RemoteException;

public class IXySdkCallBackAdapter extends IXySdkCallBack.Stub {

    @Override
    public void execute(XySdkParserItem item) throws RemoteException {
    }

    @Override
    public void executeNumberPublicInfo(String number) throws RemoteException {
    }

    @Override
    public void executeNumberLogo(Bitmap logoBitmap) throws RemoteException {
    }

    @Override
    public void executeNumberLogoByte(byte[] byteArray) throws RemoteException {
    }
}
