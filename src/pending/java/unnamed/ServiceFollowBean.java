/*
 * Records one Message handled for a service: a name, the message's what code, a wall-clock
 * timestamp, a token string and the name of the thread that built the record. For each accepted
 * what code, fromMessage pulls an IBinder or ServiceInfo out of message.obj by reflection. It then
 * asks ServiceHookCallback for the class name tied to that binder. Reflected Field objects are
 * kept in static fields after the first lookup and reused for later messages.
 */
package unnamed;

import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;

public class ServiceFollowBean {
    public String serviceName;
    public int what;
    public long timeStamp;
    public String token;
    public String threadName;
    /**
     * Each cache is filled from the class of the first message.obj seen for its what code and
     * reused afterwards; code 121 uses activityTokenField.
     */
    private static Field infoField;
    private static Field token114Field;
    private static Field activityTokenField;
    private static Field token115Field;
    private static Field token122Field;
    private static Field token123Field;

    public ServiceFollowBean(String name, int what, long timeStamp, String token) {
        this.serviceName = name;
        this.what = what;
        this.timeStamp = timeStamp;
        this.token = token;
        // Taken at construction, so it names the thread that called fromMessage or the
        // constructor.
        this.threadName = Thread.currentThread().getName();
    }

    @Override
    public String toString() {
        return "ServiceFollowBean{" +
                "mServiceName='" + serviceName + '\'' +
                ", mWhat=" + what +
                ", mTimeStamp=" + timeStamp +
                ", mToken='" + token + '\'' +
                ", mThreadName='" + threadName + '\'' +
                '}';
    }

    /**
     * Any Throwable inside the switch is dropped and produces a bean named unknow with token
     * unknow. This covers a failed cast, a null field, a reflection error and the default case's
     * exception.
     */
    public static ServiceFollowBean fromMessage(Message message) {
        try {
            switch (message.what) {
                case 116:
                    // For 116 message.obj itself is the binder, and its toString becomes the
                    // token.
                    return new ServiceFollowBean(ServiceHookCallback.getInstance().getServiceClassName((IBinder) message.obj), message.what, System.currentTimeMillis(), message.obj.toString());
                // Codes 115, 123, 122 and 121 share one pattern: read a field named token from
                // message.obj, and if it holds null, break out to the unknow bean instead of
                // returning.
                case 115: {
                    if (token115Field == null) {
                        Class cls = message.obj.getClass();
                        token115Field = FieldAccessUtils.findField(cls, "token");
                    }
                    IBinder iBinder = (IBinder) token115Field.get(message.obj);
                    if (iBinder != null) {
                        return new ServiceFollowBean(ServiceHookCallback.getInstance().getServiceClassName(iBinder), message.what, System.currentTimeMillis(), iBinder.toString());
                    }
                    break;
                }
                case 123: {
                    if (token123Field == null) {
                        Class cls = message.obj.getClass();
                        token123Field = FieldAccessUtils.findField(cls, "token");
                    }
                    IBinder iBinder = (IBinder) token123Field.get(message.obj);
                    if (iBinder != null) {
                        return new ServiceFollowBean(ServiceHookCallback.getInstance().getServiceClassName(iBinder), message.what, System.currentTimeMillis(), iBinder.toString());
                    }
                    break;
                }
                case 122: {
                    if (token122Field == null) {
                        Class cls = message.obj.getClass();
                        token122Field = FieldAccessUtils.findField(cls, "token");
                    }
                    IBinder iBinder = (IBinder) token122Field.get(message.obj);
                    if (iBinder != null) {
                        return new ServiceFollowBean(ServiceHookCallback.getInstance().getServiceClassName(iBinder), message.what, System.currentTimeMillis(), iBinder.toString());
                    }
                    break;
                }
                case 121: {
                    if (activityTokenField == null) {
                        Class cls = message.obj.getClass();
                        activityTokenField = FieldAccessUtils.findField(cls, "token");
                    }
                    IBinder iBinder = (IBinder) activityTokenField.get(message.obj);
                    if (iBinder != null) {
                        return new ServiceFollowBean(ServiceHookCallback.getInstance().getServiceClassName(iBinder), message.what, System.currentTimeMillis(), iBinder.toString());
                    }
                    break;
                }
                case 114: {
                    if (infoField == null) {
                        Class cls = message.obj.getClass();
                        infoField = FieldAccessUtils.findField(cls, "info");
                    }
                    if (token114Field == null) {
                        Class cls = message.obj.getClass();
                        token114Field = FieldAccessUtils.findField(cls, "token");
                    }
                    String name1;
                    // Unlike the other codes, 114 takes the name from the ServiceInfo rather than
                    // from ServiceHookCallback, and a null info gives a null name, not the
                    // fallback.
                    ServiceInfo serviceInfo = (ServiceInfo) infoField.get(message.obj);
                    if (serviceInfo != null)
                        name1 = serviceInfo.name;
                    else
                        name1 = null;
                    // A null token throws NullPointerException on toString, which the catch turns
                    // into the unknow bean.
                    String token = token114Field.get(message.obj).toString();
                    return new ServiceFollowBean(name1, message.what, System.currentTimeMillis(), token);
                }
                default:
                    // Unlisted codes throw only to reach the catch, so the caller still gets a
                    // bean.
                    throw new IllegalArgumentException("message.what = " + message.what + " is not excepted!");
            }
        } catch (Throwable ignored) {
        }
        return new ServiceFollowBean("unknow" , message.what , System.currentTimeMillis() , "unknow");
    }

}
