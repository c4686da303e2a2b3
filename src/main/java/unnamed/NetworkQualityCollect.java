/*
 * Collects the device's current network quality as a process-wide singleton: the connection type,
 * the cellular data type, the signal level, the Wi-Fi level and whether NR is active. The
 * constructor starts a handler thread whose first message creates a phone-state listener and a
 * broadcast receiver for connectivity and RSSI changes, then binds the listener to the default
 * data subscription. Both callbacks write each field under its own lock, and getters and toString
 * read the stored values. A connectivity change re-checks the data subscription, so a switch of
 * the default data SIM moves the listener to the new subscription.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkQualityCollect {

    /**
     * Guards only the lazy creation in getInstance.
     */
    private static final Object instanceLock = new Object();
    private static NetworkQualityCollect instance;
    /**
     * Raw network-type code from the last data-connection callback; stays -1 until that callback
     * arrives.
     */
    public int dataNetworkType = -1;
    /**
     * Both type names read "NOT_REGISTERED" until the first matching callback or broadcast
     * replaces them.
     */
    private String gsmType = "NOT_REGISTERED";
    private String networkType = "NOT_REGISTERED";
    /**
     * Cellular signal level from SignalStrength.getLevel; stays -1 until a callback arrives, and
     * always below API 23.
     */
    private int dataLevel = -1;
    /**
     * Wi-Fi level from 0 to 4 from rssiToLevel; reset to -1 whenever the connection is reported as
     * disconnected.
     */
    private int wifiLevel = -1;
    private boolean nrConnected = false;
    /**
     * Each lock guards the field its name matches, and no code holds two of them at once, so a set
     * of fields read together may come from different updates.
     */
    private final Object gsmTypeLock = new Object();
    private final Object signalLock = new Object();
    private final Object networkTypeLock = new Object();
    private final Object wifiLock = new Object();
    private final Object nrStateLock = new Object();
    /**
     * Replaced by a subscription-bound manager each time the default data subscription changes.
     */
    private TelephonyManager telephonyManager = null;
    private ConnectivityManager connectivityManager = null;
    private Context context;
    private WifiManager wifiManager = null;
    private PhoneStateMonitor phoneStateMonitor = null;
    private NetworkChangeReceiver networkReceiver = null;
    /**
     * Starts at -1 so the first updateDataSubscription call on API 24+ always registers the
     * listener.
     */
    private int lastDataSubscriptionId = -1;
    private Handler listenerHandler = null;

    /**
     * Registered without a handler, so onReceive runs on the app's main thread and not on
     * listener_thread.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override  // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            try {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    // getActiveNetworkInfo returns null when there is no active network, which
                    // falls into the DISCONNECTED branch.
                    NetworkInfo activeNetworkInfo = NetworkQualityCollect.this.connectivityManager.getActiveNetworkInfo();
                    synchronized (NetworkQualityCollect.this.networkTypeLock) {
                        if (activeNetworkInfo == null) {
                            NetworkQualityCollect.this.networkType = "DISCONNECTED";
                        }
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            NetworkQualityCollect.this.networkType = "DISCONNECTED";
                        } else {
                            // Runs on every connected-network broadcast, so listener rebinding
                            // follows changes of the default data SIM.
                            NetworkQualityCollect.this.updateDataSubscription();
                            NetworkQualityCollect.this.networkType = activeNetworkInfo.getTypeName();
                        }
                    }
                    // Clears the Wi-Fi level so a reading from before the disconnect is not
                    // reported afterwards.
                    if ("DISCONNECTED".equals(NetworkQualityCollect.this.networkType)) {
                        synchronized (NetworkQualityCollect.this.wifiLock) {
                            NetworkQualityCollect.this.wifiLevel = -1;
                        }
                    }
                } else if ("android.net.wifi.RSSI_CHANGED".equals(intent.getAction())) {
                    synchronized (NetworkQualityCollect.this.wifiLock) {
                        // A missing "newRssi" extra falls back to -70 dBm, which maps to level 2.
                        NetworkQualityCollect.this.wifiLevel = NetworkQualityCollect.this.rssiToLevel(intent.getIntExtra("newRssi", -70));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created on listener_thread, so its callbacks arrive on that thread's looper.
     */
    class PhoneStateMonitor extends PhoneStateListener {

        PhoneStateMonitor() {
            super();
        }

        @Override  // android.telephony.PhoneStateListener
        public void onDataConnectionStateChanged(int state, int networkType) {
            super.onDataConnectionStateChanged(state, networkType);
            synchronized (NetworkQualityCollect.this.gsmTypeLock) {
                try {
                    // dataNetworkType is written under gsmTypeLock together with the name it maps
                    // to.
                    NetworkQualityCollect.this.dataNetworkType = networkType;
                    NetworkQualityCollect.this.gsmType = NetworkQualityCollect.getNetworkTypeName(networkType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override  // android.telephony.PhoneStateListener
        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
            try {
                // NR state is found by searching the text of ServiceState.toString for markers,
                // not through a typed accessor.
                NetworkQualityCollect.this.updateNrState(serviceState.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override  // android.telephony.PhoneStateListener
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            synchronized (NetworkQualityCollect.this.signalLock) {
                // SignalStrength.getLevel exists from API 23; on older releases dataLevel is never
                // set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        NetworkQualityCollect.this.dataLevel = signalStrength.getLevel();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Any failure here is only printed, leaving the managers null and the listener thread possibly
     * unstarted.
     */
    private NetworkQualityCollect(Context context) {
        try {
            this.context = context;
            this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            this.wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Listener and receiver setup is deferred to the handler thread instead of running on
            // the caller's thread.
            startListenerThread();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Maps a Wi-Fi RSSI in dBm to a level from 0 to 4.
    private int rssiToLevel(int rssi) {
        if (rssi <= -88) {
            return 0;
        }
        if (rssi >= -55) {
            return 4;
        }
        // Scales the 33 dB span above -88 linearly onto 0..4 with integer division, e.g. -70 gives
        // (18 * 4) / 33 = 2 and -56 gives 128 / 33 = 3.
        return (rssi - -88) * 4 / 33;
    }

    /**
     * Asks the hook dispatcher first and skips TelephonyManager.listen entirely when the returned
     * flag is set.
     */
    private static void listenPhoneState(TelephonyManager telephonyManager, PhoneStateListener phoneStateListener, int events) {
        if (new HeliosHookDispatcher().dispatchPreInvoke(100913, "android/telephony/TelephonyManager", "listen", telephonyManager, new Object[]{phoneStateListener, Integer.valueOf(events)}, "void", new OptionItem(false, "(Landroid/telephony/PhoneStateListener;I)V")).isFlag()) {
            return;
        }
        telephonyManager.listen(phoneStateListener, events);
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static NetworkQualityCollect getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new NetworkQualityCollect(context);
            }
        }
        return instance;
    }

    /**
     * Codes follow TelephonyManager's NETWORK_TYPE_* values from GPRS (1) to NR (20); 0 and any
     * unlisted code give "UNKNOWN".
     */
    public static String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case 1:
                return "GPRS";
            case 2:
                return "EDGE";
            case 3:
                return "UMTS";
            case 4:
                return "CDMA";
            case 5:
                return "CDMA - EvDo rev. 0";
            case 6:
                return "CDMA - EvDo rev. A";
            case 7:
                return "CDMA - 1xRTT";
            case 8:
                return "HSDPA";
            case 9:
                return "HSUPA";
            case 10:
                return "HSPA";
            case 11:
                return "iDEN";
            case 12:
                return "CDMA - EvDo rev. B";
            case 13:
                return "LTE";
            case 14:
                return "CDMA - eHRPD";
            case 15:
                return "HSPA+";
            case 16:
                return "GSM";
            case 17:
                return "TD_SCDMA";
            case 18:
                return "IWLAN";
            case 19:
                return "LTE_CA";
            case 20:
                return "NR";
            default:
                return "UNKNOWN";
        }
    }

    private void startListenerThread() {
        HandlerThread handlerThread = new HandlerThread("listener_thread");
        handlerThread.start();
        // Setup runs in handleMessage so the listener is constructed on this thread and picks up
        // its looper.
        this.listenerHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message == null) {
                    return;
                }
                super.handleMessage(message);
                NetworkQualityCollect.this.phoneStateMonitor = new PhoneStateMonitor();
                NetworkQualityCollect.this.networkReceiver = new NetworkChangeReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                NetworkQualityCollect.this.context.registerReceiver(NetworkQualityCollect.this.networkReceiver, intentFilter);
                NetworkQualityCollect.this.updateDataSubscription();
            }
        };
        // The message carries nothing; this single send triggers the one-time setup above.
        this.listenerHandler.sendEmptyMessage(0);
    }

    /**
     * Returns false below API 24 or when an exception is thrown, and true otherwise, even if the
     * subscription did not change.
     */
    private boolean updateDataSubscription() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        try {
            int subscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
            if (this.lastDataSubscriptionId != subscriptionId) {
                // The bound manager is derived from the current one, and the listener is
                // registered again only when the subscription id differs from the last one.
                this.telephonyManager = this.telephonyManager.createForSubscriptionId(subscriptionId);
                // The events match the three overridden callbacks.
                listenPhoneState(this.telephonyManager, this.phoneStateMonitor, PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                this.lastDataSubscriptionId = subscriptionId;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resets the flag on every call, so a service state without either marker turns NR off; a null
     * argument leaves the flag unchanged and returns false.
     */
    private boolean updateNrState(String incomingNumber) {
        if (incomingNumber == null) {
            return false;
        }
        synchronized (this.nrStateLock) {
            this.nrConnected = false;
            if (!TextUtils.isEmpty(incomingNumber) && (incomingNumber.contains("nrState=NOT_RESTRICTED") || incomingNumber.contains("nrState=CONNECTED"))) {
                this.nrConnected = true;
            }
        }
        return this.nrConnected;
    }

    /**
     * On API 24+, reports NR when either the service-state text showed an NR marker or the last
     * data network type mapped to "NR".
     */
    public boolean isNrConnected() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        if (!this.nrConnected && !"NR".equals(this.gsmType)) {
            return false;
        }
        return true;
    }

    /**
     * Below API 24 this returns "NOT_SUPPORTED" even though the receiver still records a type.
     */
    public String getNetworkType() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "NOT_SUPPORTED";
        }
        synchronized (this.networkTypeLock) {
            return this.networkType;
        }
    }

    @Override
    public String toString() {
        // The IP availability part is computed fresh on each call from IpVersionUtils, while the
        // other parts are the stored values.
        return "NetworkQualityCollect{mGSMType='" + this.gsmType + '\'' + ", mNetworkType='" + this.networkType + '\'' + ", mDataLevel=" + this.dataLevel + ", mWifiLevel=" + this.wifiLevel + ", lastDataSim=" + this.lastDataSubscriptionId + ", getIpAvailableType=" + IpVersionUtils.getIpAvailableType(this.context) + '}';
    }
}
