// Stands for the Meishu ad SDK's ad request description (not served by any registry).
package com.meishu.sdk.core.ad;

public class MsAdSlot {
    private final String pid;
    private final int width;
    private final int height;

    MsAdSlot(String pid, int width, int height) {
        this.pid = pid;
        this.width = width;
        this.height = height;
    }

    public String getPid() {
        return pid;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private String pid;
        private int width;
        private int height;

        public Builder setPid(String id) {
            pid = id;
            return this;
        }

        public Builder setFetchCount(int count) {
            return this;
        }

        public Builder setWidth(int w) {
            width = w;
            return this;
        }

        public Builder setHeight(int h) {
            height = h;
            return this;
        }

        public Builder setSplashIsFullScreen(boolean fullScreen) {
            return this;
        }

        public Builder setIsHideSkipBtn(boolean hide) {
            return this;
        }

        public Builder setVideoMute(boolean mute) {
            return this;
        }

        public MsAdSlot build() {
            return new MsAdSlot(pid, width, height);
        }
    }
}
