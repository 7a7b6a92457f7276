package com.dravitia.sdk.isdkplugin.localpush.params;

/**
 * Notification settings with default values. Any field the caller does not set keeps the default
 * shown here.
 */
public class NotifyTemplate {

    public long interval = 5000;

    /** Unique identifier */
    public String identifier = "0";

    /** Title */
    public String title = "标题";
    /** Sub title */
    public String subtitle = "副标题";
    /** Ticker */
    public String ticker = "顶栏副标题";
    /** Sub text */
    public String subText = null;

    /** Content */
    public String content = "内容";
    public String userInfo = null;

    public int repeat = 0;
    public String soundName = null;

    public int badge = 1;

    /** Whether enable sound when notify sends */
    public boolean enableSoundTip = true;
    /** Whether enable vibrate when notify sends */
    public boolean enableVibrateTip = false;
    public boolean enableLightTip = false;

    /** Stages in which the notify is available */
    public int availableStage = AvailableStage.BACKGROUND.getValue();
    public boolean isBigText = true;

    /**
     * The values are bit flags. Test availableStage with a bitwise AND against a flag instead of
     * comparing for equality.
     */
    public static enum AvailableStage {
        BACKGROUND(1 << 0),
        FOREGROUND(1 << 1),
        /**
         * Combines BACKGROUND (1) and FOREGROUND (2) to get 3.
         */
        BACKANDFOREGROUND(AvailableStage.BACKGROUND.getValue() | AvailableStage.FOREGROUND.getValue());

        /**
         * Holds the flag bits returned by getValue.
         */
        public final int value;

        private AvailableStage(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }
}
