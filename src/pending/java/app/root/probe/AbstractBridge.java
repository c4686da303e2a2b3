/*
 * Base task that routes three numbered dispatch ids to abstract upload, config-loading and session
 * methods, unpacking their arguments from an Object array, and hands any other id to the parent
 * dispatcher. It also has close helpers that catch IOException, so cleanup code never throws.
 */
package app.root.probe;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractBridge extends HookDispatcher.BaseTask
{
    protected void closeInputQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try
            {
                inputStream.close();
            } catch (IOException ioEx) {
                String msg = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
            }
        }
    }

    protected void closeOutputQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try
            {
                outputStream.close();
            } catch (IOException ioEx) {
                String msg = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
            }
        }
    }

    @Override
    public Object dispatch(int methodId, int networkType, long connectTimeout, String fixedArg, Object param) throws Throwable {
        // Every call, including ids left to the parent, returns null when PayloadUtils.isValid
        // rejects this string.
        if (!PayloadUtils.isValid((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }))) {
            return null;
        }

        Object[] args;
        switch (methodId) {
            // For 196609, param must be an Object[] holding a byte[] and then two Strings; any
            // other shape throws ClassCastException or ArrayIndexOutOfBoundsException.
            case 196609:
                args = (Object[])param;
                return uploadBytes(fixedArg, (byte[])args[0], (String)args[1], (String)args[2]);
            case 196610:
                args = (Object[])param;
                // For 196610 and 196611, param holds two Strings, passed after fixedArg in the
                // same order.
                return loadConfig(fixedArg, (String)args[0], (String)args[1]);
            case 196611:
                args = (Object[])param;
                return initSession(fixedArg, (String)args[0], (String)args[1]);
        }
        // Ids that match no case fall through to the parent's dispatch with all arguments
        // unchanged.
        return super.dispatch(methodId, networkType, connectTimeout, fixedArg, param);
    }

    public abstract Object[] initSession(String paramString1, String paramString2, String paramString3);

    public abstract Object[] uploadBytes(String paramString1, byte[] paramArrayOfbyte, String paramString2, String paramString3);

    public abstract Object[] loadConfig(String paramString1, String paramString2, String paramString3);
}
