package com.dravitia.cocos.bridge;

/**
 * Holds the integer resource ids. They share package 0x7F but use type byte 0x07, so 2131165184 is
 * 0x7F070000, which is entry 0.
 */
public final class R$integer {
        public static final int cancel_button_image_alpha = 2131165184;
        public static final int status_bar_notification_info_maxnum = 2131165185;
        public static final int tt_video_progress_max = 2131165186;
        
        private R$integer() {
            
        }
}
