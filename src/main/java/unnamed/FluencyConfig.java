/*
 * Holds sixteen independent configuration values as a plain mutable bean: boolean switches, long
 * thresholds, an int mode and a JSONObject. Each field has its own setter that stores the argument
 * as given, with no validation or cross-field checks. Only nine fields have getters. toString
 * prints fifteen fields and leaves out the JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public class FluencyConfig
{
    private boolean seriousBlockEnableUpload;
    /**
     * Independent of blockThreshold: nothing here checks that one is larger than the other, so
     * callers must keep the two consistent.
     */
    private long seriousBlockThreshold;
    private boolean slowMethodEnableUpload;
    private boolean dropEnableUpload;
    private boolean fpsEnableUpload;
    private long blockThreshold;
    private long slowMethodDropThreshold;
    private boolean blockEnableUpload;
    private boolean dropSlowMethodSwitch;
    /**
     * Settable but without a getter, like enableTrace and atraceTag; its value is read back only
     * through toString.
     */
    private boolean enableStackSampling;
    private boolean enableTrace;
    private long atraceTag;
    private boolean blockDumpStackEnable;
    private boolean enableGfxMonitor;
    /**
     * Any int is stored as given; it stays 0 until setBlockMonitorMode is called.
     */
    private int blockMonitorMode;
    /**
     * setJson keeps the same reference that was passed in; this field has no getter and is not
     * printed by toString.
     */
    private JSONObject json;

    /**
     * No field is assigned, so getBlockThreshold returns 0 and getBlockEnableUpload returns false
     * until their setters run.
     */
    public FluencyConfig()
    {
    }

    public boolean getSeriousBlockEnableUpload()
    {
        return seriousBlockEnableUpload;
    }

    public int getBlockMonitorMode()
    {
        return blockMonitorMode;
    }

    public long getBlockThreshold()
    {
        return blockThreshold;
    }

    public long getSeriousBlockThreshold()
    {
        return seriousBlockThreshold;
    }

    public long getSlowMethodDropThreshold()
    {
        return slowMethodDropThreshold;
    }

    public boolean getBlockEnableUpload()
    {
        return blockEnableUpload;
    }

    public boolean getBlockDumpStackEnable()
    {
        return blockDumpStackEnable;
    }

    public boolean getDropSlowMethodSwitch()
    {
        return dropSlowMethodSwitch;
    }

    public boolean getEnableGfxMonitor()
    {
        return enableGfxMonitor;
    }

    public void setJson(JSONObject json)
    {
        this.json = json;
    }

    public void setAtraceTag(long atraceTag)
    {
        this.atraceTag = atraceTag;
    }

    public void setBlockDumpStackEnable(boolean blockDumpStackEnable)
    {
        this.blockDumpStackEnable = blockDumpStackEnable;
    }

    public void setBlockMonitorMode(int blockMonitorMode)
    {
        this.blockMonitorMode = blockMonitorMode;
    }

    public void setBlockEnableUpload(boolean blockEnableUpload)
    {
        this.blockEnableUpload = blockEnableUpload;
    }

    public void setBlockThreshold(long blockThreshold)
    {
        this.blockThreshold = blockThreshold;
    }

    public void setDropEnableUpload(boolean dropEnableUpload)
    {
        this.dropEnableUpload = dropEnableUpload;
    }

    public void setEnableGfxMonitor(boolean enableGfxMonitor)
    {
        this.enableGfxMonitor = enableGfxMonitor;
    }

    public void setDropSlowMethodSwitch(boolean dropSlowMethodSwitch)
    {
        this.dropSlowMethodSwitch = dropSlowMethodSwitch;
    }

    public void setEnableStackSampling(boolean enableStackSampling)
    {
        this.enableStackSampling = enableStackSampling;
    }

    public void setSlowMethodDropThreshold(long slowMethodDropThreshold)
    {
        this.slowMethodDropThreshold = slowMethodDropThreshold;
    }

    public void setFpsEnableUpload(boolean fpsEnableUpload)
    {
        this.fpsEnableUpload = fpsEnableUpload;
    }

    public void setEnableTrace(boolean enableTrace)
    {
        this.enableTrace = enableTrace;
    }

    public void setSeriousBlockEnableUpload(boolean seriousBlockEnableUpload)
    {
        this.seriousBlockEnableUpload = seriousBlockEnableUpload;
    }

    public void setSeriousBlockThreshold(long seriousBlockThreshold)
    {
        this.seriousBlockThreshold = seriousBlockThreshold;
    }

    public void setSlowMethodEnableUpload(boolean slowMethodEnableUpload)
    {
        this.slowMethodEnableUpload = slowMethodEnableUpload;
    }

    /**
     * Prints fifteen fields in a fixed order that differs from the declaration order. A fresh
     * instance yields "FluencyConfig{enableStackSampling=false, enableTrace=false, atraceTag=0,
     * ...}", with every value false or 0.
     */
    @Override
    public String toString()
    {
        return (new StringBuilder()).append("FluencyConfig{enableStackSampling=").append(enableStackSampling).append(", enableTrace=").append(enableTrace).append(", atraceTag=").append(atraceTag).append(", blockDumpStackEnable=").append(blockDumpStackEnable).append(", enableGfxMonitor=").append(enableGfxMonitor).append(", blockMonitorMode=").append(blockMonitorMode).append(", seriousBlockEnableUpload=").append(seriousBlockEnableUpload).append(", seriousBlockThreshold=").append(seriousBlockThreshold).append(", slowMethodEnableUpload=").append(slowMethodEnableUpload).append(", dropEnableUpload=").append(dropEnableUpload).append(", fpsEnableUpload=").append(fpsEnableUpload).append(", blockThreshold=").append(blockThreshold).append(", slowMethodDropThreshold=").append(slowMethodDropThreshold).append(", blockEnableUpload=").append(blockEnableUpload).append(", dropSlowMethodSwitch=").append(dropSlowMethodSwitch).append("}").toString();
    }
}
