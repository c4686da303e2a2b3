/*
 * Detects phone shakes from accelerometer readings and calls a ShakeCallback when the combined
 * force in G leaves a band set by a 1–100 sensitivity. Construction sets the thresholds,
 * startListening registers for accelerometer events at UI rate, and each event is compared against
 * those thresholds. After a trigger, a runnable posted on this Handler resets a static flag two
 * seconds later. Because the flag is static, a trigger in one detector also blocks every other
 * instance for that period. release unregisters the listener and drops the SensorManager, after
 * which startListening does nothing.
 */
package com.bririvan.sdk.interact;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.bririvan.sdk.util.ByteStrings;

import unnamed.OptionItem;
import unnamed.HeliosHookDispatcher;
import unnamed.FlaggedValue;

/**
 * 通过加速度传感器检测手机摇晃
 */
public class ShakeDetector extends Handler implements SensorEventListener {
    //陀螺仪灵敏度范围
    public static int minSensitivity = 1;
    /**
     * Both bounds are mutable statics shared by every instance and feed the threshold formula in
     * setSensitivity. If they are ever set equal, the divisor there becomes zero.
     */
    public static int maxSensitivity = 100;
    public String tag;
    public SensorManager sensorManager;
    /**
     * These defaults equal what setSensitivity computes for sensitivity 1, and the constructor
     * overwrites them.
     */
    public float highThreshold = 5f;
    public float lowThreshold = 0.1f;
    /**
     * Zero means a shake may fire. It is incremented on a trigger and set back to zero by the
     * delayed runnable.
     */
    public static int shakeTriggered;
    public ShakeCallback callback;

    /**
     * @param sensitivity 陀螺仪的摇晃灵敏度 (取值范围为 1- 100)
     */
    public ShakeDetector(Context context, int sensitivity, String tag, ShakeCallback callback) {
        // Handler's no-argument super constructor runs before this line and binds to the calling
        // thread's Looper. The detector must therefore be created on a thread that has a Looper,
        // and the two-second reset runs on that thread.
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // setSensitivity stores a suffixed tag for its own logging, and the line below then
        // replaces it with the plain tag.
        setSensitivity(sensitivity, tag + "默认");
        this.callback = callback;
        this.tag = tag;
    }

    /**
     * 开始监听陀螺仪
     */
    public void startListening() {
        if (sensorManager != null) {
            // Both the sensor lookup and the registration go through the hook dispatcher, which
            // may supply a result in place of the platform call.
            Sensor acc = getDefaultSensorHooked(sensorManager, Sensor.TYPE_ACCELEROMETER);
            registerListenerHooked(sensorManager, this, acc, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 解除监听
     */
    public void unregisterListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(ShakeDetector.this);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(ShakeDetector.this);
        }
        if (sensorManager != null) {
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (callback != null) {
                // 获取加速度传感器的三个受力方向值
                float xForce = event.values[0];
                float yForce = event.values[1];
                float zForce = event.values[2];

                // 计算重力加速度
                float gravity = SensorManager.GRAVITY_EARTH;

                // 将加速度值转换为G值
                float xG = xForce / gravity;
                float yG = yForce / gravity;
                float zG = zForce / gravity;

                // 计算摇晃的总加速度强度
                float totalForce = (float) Math.sqrt(xG * xG + yG * yG + zG * zG);

                //每次触发后,至少需要2秒的间隔
                if (shakeTriggered == 0 && (totalForce >= highThreshold || totalForce <= lowThreshold)) {
                    shakeTriggered++;
                    ByteStrings.error(tag + "手机摇晃达到预设的灵敏度 : " + totalForce);
                    callback.onShake();
                    // Until this reset runs, further events that cross a threshold are ignored,
                    // giving at least two seconds between callbacks.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setShakeTriggered(0);
                        }
                    }, 2 * 1000);
                }
            } else {
                ByteStrings.error("陀螺仪回调为空,不处理陀螺仪摇动事件");
            }
        } catch (Throwable throwable) {
            ByteStrings.error("陀螺仪监听发生异常 : " + throwable);
        }
    }

    public static int setShakeTriggered(int shakeTriggered) {
        ShakeDetector.shakeTriggered = shakeTriggered;
        return shakeTriggered;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 忽略传感器精度变化
    }

    /**
     * 根据不同的灵敏度进行设置,监听不同的阀值
     */
    public void setSensitivity(int sensitivity, String tag) {
        this.tag = tag;
        // 限制灵敏度在范围内
        if (sensitivity < minSensitivity) {
            sensitivity = minSensitivity;
        } else if (sensitivity > maxSensitivity) {
            sensitivity = maxSensitivity;
        }

        ByteStrings.info(tag + "设置的陀螺仪灵敏度 = " + sensitivity);
        // 将灵敏度映射到阈值范围
        float factor = (float) (maxSensitivity - sensitivity) / (maxSensitivity - minSensitivity);
        float startValue = 1.05f;
        float offset = 3.95f;
        highThreshold = startValue + offset * factor;

        // 将灵敏度映射到阈值范围
        float factor2 = -0.84999996f * (float) (maxSensitivity - sensitivity) / (maxSensitivity - minSensitivity);
        float startValue2 = 0.95f;
        lowThreshold = startValue2 + factor2;

        ByteStrings.error(tag + "设置的摇晃阈值 = " + highThreshold + " , " + lowThreshold);
    }

    // 定义监听事件回调接口
    public interface ShakeCallback {
        void onShake();
    }

    private static Sensor getDefaultSensorHooked(SensorManager sensorManager, int type) {
        //Hook点 (加速度传感器)
        FlaggedValue hookResult = new HeliosHookDispatcher()
                .dispatchPreInvoke(100703, "android/hardware/SensorManager", "getDefaultSensor", sensorManager,
                        new Object[]{type}, "android.hardware.Sensor", new OptionItem(false, "(I)Landroid/hardware/Sensor;"));
        // A flagged result replaces the platform call entirely, and its value is cast to Sensor.
        // Otherwise the real getDefaultSensor runs.
        if (hookResult.isFlag()) {
            return (Sensor) hookResult.getValue();
        }
        return sensorManager.getDefaultSensor(type);
    }

    private static boolean registerListenerHooked(SensorManager sensorManager, SensorEventListener listener, Sensor sensor, int rate) {
        // Hook点 (加速度传感器注册)
        FlaggedValue hookResult = new HeliosHookDispatcher()
                .dispatchPreInvoke(100700, "android/hardware/SensorManager", "registerListener", sensorManager,
                    new Object[]{listener,sensor,rate}, "boolean", new OptionItem(false, "(Landroid/hardware/SensorEventListener;Landroid/hardware/Sensor;I)Z"));
        if (hookResult.isFlag()) {
            // A flagged value is cast to Boolean and unboxed, so a null value here would throw.
            return (Boolean) hookResult.getValue();
        }
        return sensorManager.registerListener(listener, sensor, rate);
    }
}
