/*
 * Manages a bitmask of ad interaction modes (the ACT_ flags), such as tap, shake and turn, and
 * decides which of them the device can offer. checkShakeAndTurn starts from the mask saved under
 * "shake_act_type" and strips modes whose sensors the ad config disables. It then looks up the
 * gravity, accelerometer and gyroscope sensors into shared static fields and adds the shake and
 * turn modes those sensors allow, saving the result to FilePreferences and DeviceUtil. The other
 * methods are pure mask operations: they filter an ad's accepted modes against the device mask or
 * the device support flags, or map the shake and turn bits to a shake type code.
 */
package com.meishu.sdk.core.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.meishu.sdk.core.AdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.OptionItem;
import unnamed.HeliosHookDispatcher;
import unnamed.FlaggedValue;

public class ClickUtil {
    private static final String TAG = ClickUtil.class.getSimpleName();
    /**
     * 全屏点击
     */
    public static final int ACT_FULLSCREEN = 1;
    /**
     * 按钮点击
     */
    public static final int ACT_BUTTON = 2;
    /**
     * 晃一晃
     */
    public static final int ACT_SHAKE = 4;
    /**
     * 翻一翻
     */
    public static final int ACT_TURN = 8;
    /**
     * 上下晃晃
     */
    public static final int ACT_UP_MOVE = 32;
    /**
     * 摇一摇
     */
    public static final int ACT_DOUBLE_SHAKE = 64;
    /**
     * 全方位晃晃
     */
    public static final int ACT_ALL_MOVE = 128;
    /**
     * 双手翻一翻
     */
    public static final int ACT_DOUBLE_TURN = 256;
    /**
     * 滚动即打开App
     */
    public static final int ACT_SCORLL_CLICK = 512;
    /**
     * 支持的点击方式
     */
    public static final int DEFAULT_SUPPORT_TYPE = 163; // 128 + 32 + 2 + 1

    /**
     * Cached across calls and filled lazily by checkShakeAndTurn. Null means the sensor is absent,
     * has not been looked up yet, or was cleared because the config disables it. mMagSensor holds
     * the gyroscope.
     */
    private static SensorManager sensorManager;
    private static Sensor sensor;
    private static Sensor mMagSensor;
    private static Sensor gravitySensor;

    /**
     * Maps the shake and turn bits of a mask to a shake type code. Single modes give SHAKE→1,
     * TURN→2, DOUBLE_SHAKE→4 and DOUBLE_TURN→6. The pairs are SHAKE|TURN=12→3,
     * DOUBLE_SHAKE|TURN=72→5, SHAKE|DOUBLE_TURN=260→7 and DOUBLE_SHAKE|DOUBLE_TURN=320→8.
     */
    private static final Map<Integer, Integer> shakeTypeMap = new HashMap<>();

    static {
        shakeTypeMap.put(ACT_TURN, 2);
        shakeTypeMap.put(ACT_SHAKE, 1);
        shakeTypeMap.put(0x04 | 0x08, 3);
        shakeTypeMap.put(ACT_DOUBLE_SHAKE, 4);
        shakeTypeMap.put(ACT_DOUBLE_TURN, 6);
        shakeTypeMap.put(0x40 | 0x08, 5);
        shakeTypeMap.put(0x04 | 0x100, 7);
        shakeTypeMap.put(0x40 | 0x100, 8);
    }

    public static boolean isSupportType(int acceptTypes) {
        // 0x3EF is 1007, which sets every ACT_ bit from 1 to 512 and leaves out 16. A bit must be
        // in the argument, the device mask and that set to count. Example: 4 against device mask
        // 163 gives 0, so the result is false.
        return (acceptTypes & DeviceUtil.getAccept_act_type() & 0x3EF) != 0;
    }

    public static void checkShakeAndTurn(int accept_act_type) {
        try {
            // Starts from the saved mask, which is 0 on the first run.
            int newAccept_act_type = FilePreferences.getInstance().getInt("shake_act_type", 0);
            try {// 校验下配置
                // With no ad config, no sensors are looked up here, so only sensors cached by
                // earlier calls can add modes below.
                if (AdSdk.adConfig() != null) {
                    if (AdSdk.adConfig().getDisableSensorTypes() != null && !AdSdk.adConfig().getDisableSensorTypes().isEmpty()) {
                        List<Integer> DisableSensorTypes = AdSdk.adConfig().getDisableSensorTypes();
                        // Disabling the accelerometer or gravity sensor clears both fields. ~0x44
                        // then drops ACT_SHAKE|ACT_DOUBLE_SHAKE (4|64), and the null sensors keep
                        // the steps below from adding them back.
                        if (DisableSensorTypes.contains(Sensor.TYPE_ACCELEROMETER) || DisableSensorTypes.contains(Sensor.TYPE_GRAVITY)) {
                            sensor = null;
                            gravitySensor = null;
                            newAccept_act_type &= (~0x44);
                        } else {
                            // Sensors are looked up only while one of the two shake bits is still
                            // missing. Once both are saved, later calls skip the lookup.
                            if ((newAccept_act_type & ACT_SHAKE) != ACT_SHAKE || (newAccept_act_type & ACT_DOUBLE_SHAKE) != ACT_DOUBLE_SHAKE) {
                                if (sensorManager == null) {
                                    sensorManager = (SensorManager) AdSdk.getContext().getSystemService(Context.SENSOR_SERVICE);
                                }
                                if (gravitySensor == null) {
                                    gravitySensor = getDefaultSensor(sensorManager, Sensor.TYPE_GRAVITY);
                                }
                                if (sensor == null) {
                                    sensor = getDefaultSensor(sensorManager, Sensor.TYPE_ACCELEROMETER);
                                }
                            }
                        }
                        // Disabling the gyroscope makes ~0x148 drop
                        // ACT_TURN|ACT_DOUBLE_SHAKE|ACT_DOUBLE_TURN (8|64|256), the same bits
                        // getSensorDisabled clears. The null gyroscope then keeps the steps below
                        // from re-adding them.
                        if (DisableSensorTypes.contains(Sensor.TYPE_GYROSCOPE)) {
                            mMagSensor = null;
                            newAccept_act_type &= (~0X148);
                        } else {
                            if ((newAccept_act_type & ACT_TURN) != ACT_TURN || (newAccept_act_type & ACT_DOUBLE_TURN) != ACT_DOUBLE_TURN) {
                                if (sensorManager == null) {
                                    sensorManager = (SensorManager) AdSdk.getContext().getSystemService(Context.SENSOR_SERVICE);
                                }
                                if (mMagSensor == null) {
                                    mMagSensor = getDefaultSensor(sensorManager, Sensor.TYPE_GYROSCOPE);
                                }
                            }
                        }
                        try {
                            // 0xa3 is 163, DEFAULT_SUPPORT_TYPE, so full-screen, button, up-move
                            // and all-move stay on in the published mask. The saved value is
                            // written without that OR.
                            DeviceUtil.setNewAccept_act_type(0xa3 | newAccept_act_type);
                            FilePreferences.getInstance().putInt("shake_act_type", newAccept_act_type);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without a disable list, all three sensors are looked up if any of the
                        // four shake and turn bits is missing.
                        if ((newAccept_act_type & ACT_TURN) != ACT_TURN ||
                                (newAccept_act_type & ACT_SHAKE) != ACT_SHAKE ||
                                (newAccept_act_type & ACT_DOUBLE_SHAKE) != ACT_DOUBLE_SHAKE ||
                                (newAccept_act_type & ACT_DOUBLE_TURN) != ACT_DOUBLE_TURN) {
                            if (sensorManager == null) {
                                sensorManager = (SensorManager) AdSdk.getContext().getSystemService(Context.SENSOR_SERVICE);
                            }
                            if (gravitySensor == null) {
                                gravitySensor = getDefaultSensor(sensorManager, Sensor.TYPE_GRAVITY);
                            }
                            if (sensor == null) {
                                sensor = getDefaultSensor(sensorManager, Sensor.TYPE_ACCELEROMETER);
                            }
                            if (mMagSensor == null) {
                                mMagSensor = getDefaultSensor(sensorManager, Sensor.TYPE_GYROSCOPE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A config failure is only logged. The steps below still run with whatever sensors
                // are cached.
                e.printStackTrace();
            }
            // Each of the three steps below saves and publishes the mask at once, so a failure in
            // a later step keeps the earlier additions. Example: starting from 0 with all three
            // sensors found, the mask becomes 64, then 64|8|256=328, then 332.
            if (mMagSensor != null && gravitySensor != null && sensor != null && (newAccept_act_type & ACT_DOUBLE_SHAKE) != ACT_DOUBLE_SHAKE) { // 如果有陀螺仪和重力传感器支持双手摇
                newAccept_act_type |= ACT_DOUBLE_SHAKE;
                try {
                    DeviceUtil.setAccept_act_type(newAccept_act_type);
                    FilePreferences.getInstance().putInt("shake_act_type", newAccept_act_type);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // A gyroscope alone enables both single and two-hand turn.
            if (mMagSensor != null && ((newAccept_act_type & ACT_TURN) != ACT_TURN || (newAccept_act_type & ACT_DOUBLE_TURN) != ACT_DOUBLE_TURN)) { // 如果有陀螺仪支持翻和双手翻
                newAccept_act_type |= ACT_TURN | ACT_DOUBLE_TURN;
                try {
                    DeviceUtil.setAccept_act_type(newAccept_act_type);
                    FilePreferences.getInstance().putInt("shake_act_type", newAccept_act_type);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Plain shake needs the gravity sensor and the accelerometer but not the gyroscope.
            if (gravitySensor != null && sensor != null && (newAccept_act_type & ACT_SHAKE) != ACT_SHAKE) {// 如果有重力传感器和加速仪支持晃一晃
                newAccept_act_type |= ACT_SHAKE;
                try {
                    DeviceUtil.setAccept_act_type(newAccept_act_type);
                    FilePreferences.getInstance().putInt("shake_act_type", newAccept_act_type);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Routes the lookup through the call hook; falls back to the framework call when the hook does not handle it.
    private static Sensor getDefaultSensor(SensorManager sensorManager, int type) {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(100703, "android/hardware/SensorManager", "getDefaultSensor", sensorManager, new Object[]{
                                type},
                        "android.hardware.Sensor", new OptionItem(false, "(I)Landroid/hardware/Sensor;"));
        // A flagged result's value replaces the framework lookup. It may be null, which callers
        // treat as the sensor being absent.
        if (result.isFlag()) {
            return (Sensor) result.getValue();
        }
        return sensorManager.getDefaultSensor(type);
    }

    /**
     * Filters an ad's accepted modes by device support. With turn supported, 264
     * (TURN|DOUBLE_TURN) becomes 256 because the two-hand variant takes over. With turn
     * unsupported, 8 becomes 0 and falls back to ACT_BUTTON (2).
     */
    public static int getCurrentActType(int accept_act_type) {
        int acceptTypes = accept_act_type;
        if (!DeviceUtil.isSupportTurn()) {
            //如果不支持翻一翻得话，是要把翻一翻双手翻都剔除
            acceptTypes = acceptTypes & (~(ACT_DOUBLE_TURN | ACT_TURN));
            if (acceptTypes <= 0) {
                acceptTypes = ACT_BUTTON;
            }
        } else {
            if ((acceptTypes & ACT_DOUBLE_TURN) == ACT_DOUBLE_TURN && (acceptTypes & ACT_TURN) == ACT_TURN) {
                //如果支持双手翻一翻，就直接去掉单独的翻一翻点击
                acceptTypes = acceptTypes & (~ACT_TURN);
            }
        }
        // Shake filtering works on the already turn-filtered value. A mask left holding only shake
        // bits can still fall back to ACT_BUTTON here.
        if (!DeviceUtil.isSupportShake()) {
            //如果不支持摇一摇的话，是要把摇一摇双手摇都剔除
            acceptTypes = acceptTypes & (~(ACT_DOUBLE_SHAKE | ACT_SHAKE));
            if (acceptTypes <= 0) {
                acceptTypes = ACT_BUTTON;
            }
        }
        return acceptTypes;
    }

    /**
     * Clears the bits of config-disabled sensors without touching the sensors or storage. A null
     * or empty disable list returns the input unchanged. Example: 332 with the gyroscope disabled
     * gives 4.
     */
    public static int getSensorDisabled(int newAccept_act_type) {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().getDisableSensorTypes() != null && !AdSdk.adConfig().getDisableSensorTypes().isEmpty()) {
            List<Integer> DisableSensorTypes = AdSdk.adConfig().getDisableSensorTypes();
            if (DisableSensorTypes.contains(Sensor.TYPE_GYROSCOPE)) {
                newAccept_act_type &= (~(ACT_TURN | ACT_DOUBLE_SHAKE | ACT_DOUBLE_TURN));
            }
            if (DisableSensorTypes.contains(Sensor.TYPE_ACCELEROMETER) || DisableSensorTypes.contains(Sensor.TYPE_GRAVITY)) {
                newAccept_act_type &= (~(ACT_SHAKE | ACT_DOUBLE_SHAKE));
            }
        }
        return newAccept_act_type;
    }

    public static boolean isShakeOrTurn(int actionId) {
        // The non-short-circuit | runs both checks. The result is true if the id carries any shake
        // or turn bit that the device mask also allows.
        return isTurnType(actionId) | isShakeType(actionId);
    }

    public static boolean isShakeType(int acceptType) {
        int acceptTypes = DeviceUtil.getAccept_act_type();
        // Only bits present in both the argument and the device mask count. Example: 64 against
        // device mask 163 gives false.
        return (acceptType & (ACT_DOUBLE_SHAKE | ACT_SHAKE) & acceptTypes) != 0;
    }

    public static boolean isTurnType(int acceptType) {
        int acceptTypes = DeviceUtil.getAccept_act_type();
        return (acceptType & (ACT_DOUBLE_TURN | ACT_TURN) & acceptTypes) != 0;
    }

    public static int getShakeType(int acceptTypes) {
        try {
            // Keeps only the four shake and turn bits before the lookup. A result of 0, or an
            // unmapped combination such as SHAKE|DOUBLE_SHAKE (68), falls back to 4. Example: 163
            // masks to 0 and gives 4, while 12 gives 3.
            int acceptTypeValue = acceptTypes & (ACT_SHAKE | ACT_DOUBLE_SHAKE | ACT_TURN | ACT_DOUBLE_TURN);
            Integer shakeType = shakeTypeMap.get(acceptTypeValue);
            int type = shakeType == null || shakeType == 0 ? 4 : shakeType;
            return type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws.
        return 0;
    }
}
