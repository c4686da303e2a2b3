/*
 * Applies three server-configured ad interaction settings: shake sensitivity, a larger touch area
 * for a button, and dropping of click callbacks. Each setting is driven by a list of TargetOption
 * entries from the config. Every method walks its options in order and skips closed or incomplete
 * ones. It then matches the caller's dspId and materialType against the option's DSP and template
 * id lists, checks an optional start/end time window, and uses the option's value and ratio. The
 * first option whose ids match decides the outcome and ends the search, even when it changes
 * nothing. Failures, including unparseable values, are caught and logged rather than thrown.
 */
package com.bririvan.sdk.interact;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.config.TaskHost;
import com.bririvan.sdk.manager.ConfigManager;
import com.bririvan.sdk.util.ByteStrings;
import com.bririvan.sdk.util.SdkUtils;
import com.bririvan.sdk.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class AdClickTuner {

    /**
     * Supplied by callers of applyShakeSensitivity and invoked only when the matched shake option
     * carries a sensitivity value of zero or less.
     */
    public interface CloseCallback {
        void onClose();
    }

    /**
     * 设置摇一摇灵敏度
     */
    public static void applyShakeSensitivity(long dspId, TaskHost config, ShakeDetector manager, int materialType, String TAG, CloseCallback callback) {
        // Shake options come from the config argument rather than from ConfigManager, so a null
        // config throws inside this try and is only logged. The possible outcomes are that the
        // detector's sensitivity is set, the close callback fires, or nothing happens.
        try {
            if (manager == null) {
                ByteStrings.error(TAG + "陀螺仪管理器为空,暂不设置陀螺仪灵敏度");
                return;
            }
            List<Config.TargetOption> options = config.getShakeOptions();
            if (options == null || options.isEmpty()) {
                ByteStrings.error(TAG + "陀螺仪配置为空");
                return;
            }

            for (int i = 0; i < options.size(); i++) {
                Config.TargetOption option = options.get(i);
                if (option != null && option.getOpen()) {
                    Config.TargetOption.ClientOption clientOption = option.getClientOption();
                    if (clientOption != null) {
                        List<Integer> dspIds = clientOption.getDspIdList();
                        List<Long> templates = clientOption.getTemplateIdList();
                        // A missing or empty DSP list is replaced by [1], and 1 acts as a wildcard
                        // in the loop below, so such an option matches every dspId. A template
                        // list, by contrast, is required.
                        if (dspIds == null || dspIds.isEmpty()) {
                            dspIds = new ArrayList<>();
                            dspIds.add(1);
                        }
                        if (templates == null || templates.isEmpty()) {
                            continue;
                        }

                        for (int j = 0; j < dspIds.size(); j++) {
                            // The Integer entry is unboxed and widened to long, and it passes if
                            // it equals the caller's dspId or equals 1. For example, dspIds [1]
                            // matches dspId 7, while dspIds [3, 5] does not.
                            if (dspId != dspIds.get(j) && dspIds.get(j) != 1) {
                                continue;
                            }

                            for (int k = 0; k < templates.size(); k++) {
                                // The first template hit ends the whole method at the return
                                // below, whether or not anything was applied. Later options are
                                // never consulted after that.
                                if (materialType == templates.get(k)) {
                                    //满足时间配置
                                    long currentTime = System.currentTimeMillis();
                                    // Both window bounds are optional, and an empty string means
                                    // no bound. Falling outside the window returns at once instead
                                    // of trying later options.
                                    String startTime = clientOption.getStartTime();
                                    if (!TextUtils.isEmpty(startTime)) {
                                        long startTimeMillis = SdkUtils.parseTime(startTime);
                                        if (currentTime < startTimeMillis) {
                                            ByteStrings.error(TAG + "陀螺仪灵敏度设置开启时间未到 : " + startTime);
                                            return;
                                        }
                                    }

                                    String endTime = clientOption.getEndTime();
                                    if (!TextUtils.isEmpty(endTime)) {
                                        long endTimeMillis = SdkUtils.parseTime(endTime);
                                        // The end bound is exclusive, so at exactly endTimeMillis
                                        // the option is already off.
                                        if (currentTime >= endTimeMillis) {
                                            ByteStrings.error(TAG + "陀螺仪灵敏度设置关闭时间已到 : " + endTime);
                                            return;
                                        }
                                    }

                                    String config_gyroscopeSensitivity = option.getValue();
                                    ByteStrings.info(TAG + "配置返回的陀螺仪灵敏度 = " + config_gyroscopeSensitivity);
                                    if (!TextUtils.isEmpty(config_gyroscopeSensitivity)) {
                                        // A non-numeric value throws NumberFormatException. The
                                        // catch at the bottom logs it and leaves the detector
                                        // unchanged.
                                        Integer param = Integer.valueOf(config_gyroscopeSensitivity);
                                        if (param > 0) {
                                            int config_open_range = option.getRatio();
                                            ByteStrings.info(TAG + "陀螺仪灵敏度生效比例是万分之 " + config_open_range);
                                            // Here a ratio of zero or less applies to nobody,
                                            // unlike applyHotAreaZoom, where it applies to
                                            // everyone. With ratio 3000, the sensitivity is
                                            // applied only when the draw from randomInt(10000) is
                                            // at most 3000.
                                            if (config_open_range > 0) {
                                                int random = SdkUtils.randomInt(10000);
                                                if (random <= config_open_range) {
                                                    // setSensitivity clamps the value into the
                                                    // detector's 1–100 range and recomputes its
                                                    // thresholds, so a configured 500 acts as 100.
                                                    manager.setSensitivity(param, TAG + "服务器配置");
                                                } else {
                                                    ByteStrings.error(TAG + "陀螺仪生成的随机数是 : " + random);
                                                }
                                            }
                                        } else {
                                            // A value of zero or less is treated as a signal to
                                            // close rather than as a sensitivity. Without a
                                            // callback it is ignored.
                                            if (callback != null) {
                                                callback.onClose();
                                            }
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            ByteStrings.error(TAG + "陀螺仪配置发生异常 : " + throwable);
        }
    }

    /**
     * 设置按钮点击区域扩大
     */
    public static void applyHotAreaZoom(Context context, View viewCloseBtn,
                                        long dspId, TaskHost config, int materialType, String TAG) {
        // Unlike the shake method, an option here needs both a non-empty DSP list and a non-empty
        // template list. The dspId must match an entry exactly, because there is no wildcard
        // value.
        try {
            if (viewCloseBtn == null) {
                ByteStrings.error("要放大点击的按钮为空");
                return;
            }
            List<Config.TargetOption> options = config.getHotAreaOptions();
            if (options == null || options.isEmpty()) {
                ByteStrings.error(TAG + "点击放大配置为空,无法放大按钮点击区域");
                return;
            }
            for (int i = 0; i < options.size(); i++) {
                Config.TargetOption option = options.get(i);
                if (option != null && option.getOpen()) {
                    Config.TargetOption.ClientOption clientOption = option.getClientOption();
                    if (clientOption != null) {
                        List<Integer> dspIds = clientOption.getDspIdList();
                        List<Long> templates = clientOption.getTemplateIdList();
                        if (dspIds == null || dspIds.isEmpty() || templates == null || templates.isEmpty()) {
                            continue;
                        }
                        for (int j = 0; j < dspIds.size(); j++) {
                            if (dspId != dspIds.get(j)) {
                                continue;
                            }
                            for (int k = 0; k < templates.size(); k++) {
                                if (materialType == templates.get(k)) {
                                    //满足时间配置
                                    long currentTime = System.currentTimeMillis();
                                    String startTime = clientOption.getStartTime();
                                    if (!TextUtils.isEmpty(startTime)) {
                                        long startTimeMillis = SdkUtils.parseTime(startTime);
                                        if (currentTime < startTimeMillis) {
                                            ByteStrings.error(TAG + "点击区域扩大功能开启时间未到 : " + startTime);
                                            return;
                                        }
                                    }

                                    String endTime = clientOption.getEndTime();
                                    if (!TextUtils.isEmpty(endTime)) {
                                        long endTimeMillis = SdkUtils.parseTime(endTime);
                                        if (currentTime >= endTimeMillis) {
                                            ByteStrings.error(TAG + "点击区域扩大功能关闭时间已到 : " + endTime);
                                            return;
                                        }
                                    }

                                    String config_hotArea = option.getValue();
                                    ByteStrings.info(TAG + "配置的点击区域放大倍数为 : " + config_hotArea);
                                    if (!TextUtils.isEmpty(config_hotArea)) {
                                        // The value must contain the HOT_AREA- marker followed by
                                        // an integer multiplier. Any other text is silently
                                        // ignored but still ends the search at the return below.
                                        if (config_hotArea.contains("HOT_AREA-")) {
                                            String amplificationValue = config_hotArea.replace("HOT_AREA-", "");
                                            Integer param = Integer.valueOf(amplificationValue);
                                            // Only a positive multiplier is applied. The base
                                            // amount is half the dm_plash_ad_btn_height dimension
                                            // in pixels, truncated to int, then multiplied. For
                                            // example, a 44 px height gives 22, and HOT_AREA-3
                                            // gives 66 px passed to expandTouchArea.
                                            if (param > 0) {
                                                //原始值
                                                int i_original = (int) context.getResources().getDimension(ResourceUtils.getDimenId("dm_plash_ad_btn_height")) / 2;
                                                //放大后的值
                                                int i_zoom = i_original * param;
                                                ByteStrings.debug(TAG + "按钮的点击放大倍数为 " + config_hotArea + " , 放大值 = " + i_zoom);
                                                int config_open_range = option.getRatio();
                                                ByteStrings.info(TAG + "点击放大生效比例是万分之 " + config_open_range);
                                                // A positive ratio restricts the enlargement to
                                                // calls whose draw from randomInt(10000) is at most
                                                // the ratio. A ratio of zero or less enlarges the
                                                // area on every call.
                                                if (config_open_range > 0) {
                                                    int random = SdkUtils.randomInt(10000);
                                                    if (random <= config_open_range) {
                                                        SdkUtils.expandTouchArea(viewCloseBtn, i_zoom);
                                                        ByteStrings.info(TAG + "万分之 " + config_open_range + " 用户点击放大,设置完成");
                                                    } else {
                                                        ByteStrings.error(TAG + "当前点击放大失败,生成的随机数是 : " + random);
                                                    }
                                                } else {
                                                    SdkUtils.expandTouchArea(viewCloseBtn, i_zoom);
                                                    ByteStrings.info(TAG + "点击放大所有用户都生效,设置完成");
                                                }
                                            }
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            ByteStrings.error(TAG + "按钮点击区域扩大发生异常 : " + throwable);
        }
    }

    /**
     * 按配置的减少比例决定本次点击是否回调,返回 false 表示本次点击回调被减少
     */
    public static boolean shouldReduceClickCallback(long dspId, int materialType, String TAG) {
        // Returns true to keep the click callback and false to drop it. It uses the global config
        // from ConfigManager. A missing config, no options, no matching option, a time outside the
        // window, or any exception all fall back to true, so a click is dropped only by an
        // explicit matching rule.
        try {
            TaskHost config = ConfigManager.getInstance().getConfig();
            if (config == null) {
                return true;
            }
            List<Config.TargetOption> options = config.getClickReduceOptions();
            if (options == null || options.isEmpty()) {
                return true;
            }

            for (int i = 0; i < options.size(); i++) {
                Config.TargetOption option = options.get(i);
                if (option != null && option.getOpen()) {
                    Config.TargetOption.ClientOption clientOption = option.getClientOption();
                    if (clientOption != null) {
                        List<Integer> dspIds = clientOption.getDspIdList();
                        List<Long> templates = clientOption.getTemplateIdList();
                        // As in applyHotAreaZoom, there is no wildcard DSP here, and both lists
                        // must be non-empty for the option to be considered.
                        if (dspIds == null || dspIds.isEmpty() || templates == null || templates.isEmpty()) {
                            continue;
                        }

                        for (int j = 0; j < dspIds.size(); j++) {
                            if (dspId != dspIds.get(j)) {
                                continue;
                            }

                            for (int k = 0; k < templates.size(); k++) {
                                if (materialType == templates.get(k)) {
                                    //满足时间配置
                                    long currentTime = System.currentTimeMillis();
                                    String startTime = clientOption.getStartTime();
                                    if (!TextUtils.isEmpty(startTime)) {
                                        long startTimeMillis = SdkUtils.parseTime(startTime);
                                        if (currentTime < startTimeMillis) {
                                            ByteStrings.error(TAG + "减少点击回调功能开启时间未到 : " + startTime);
                                            return true;
                                        }
                                    }

                                    String endTime = clientOption.getEndTime();
                                    if (!TextUtils.isEmpty(endTime)) {
                                        long endTimeMillis = SdkUtils.parseTime(endTime);
                                        if (currentTime >= endTimeMillis) {
                                            ByteStrings.error(TAG + "减少点击回调功能关闭时间已到 : " + endTime);
                                            return true;
                                        }
                                    }

                                    // The ratio is the share of clicks to drop, per ten thousand.
                                    // At 10000 or more, every matching click is dropped; at zero
                                    // or less, none are.
                                    int config_number = option.getRatio();
                                    ByteStrings.info(TAG + "点击回调的减少比例是万分之 " + config_number);
                                    if (config_number > 0) {
                                        if (config_number < 10000) {
                                            int random = SdkUtils.randomInt(10000);
                                            ByteStrings.error(TAG + "减少点击回调比例,生成的随机数是 : " + random);
                                            // The callback is kept when the draw is at most 10000
                                            // minus the ratio. For example, ratio 2000 keeps draws
                                            // up to 8000 and drops higher ones.
                                            if (random <= (10000 - config_number)) {
                                                return true;
                                            } else {
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            ByteStrings.error(TAG + "设置点击率减少比例异常 :" + throwable);
        }
        // Reached when no option matched or after an exception was logged.
        return true;
    }
}
