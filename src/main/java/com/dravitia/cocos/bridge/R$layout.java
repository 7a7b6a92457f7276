package com.dravitia.cocos.bridge;

/**
 * Holds the layout resource ids, which use type byte 0x08. For example, 2131230720 is 0x7F080000.
 * These ids only name a layout, and the layout's contents live in the packaged resources.
 * Inflating with an id from R$id, or from another type, gives the wrong resource or throws.
 */
public final class R$layout {
        /**
         * The entries here run without gaps, from 0x7F080000 (alert_dialog) to 0x7F080052
         * (userinfo_item), which is 83 layouts. Like the other constants, these values are inlined
         * into callers at compile time.
         */
        public static final int alert_dialog = 2131230720;
        public static final int appdownloader_notification_layout = 2131230721;
        public static final int bind_dialog = 2131230722;
        public static final int block_dialog = 2131230723;
        public static final int click_icon = 2131230724;
        public static final int glee_norealname_alert_dialog = 2131230725;
        public static final int glee_norealname_info_dialog = 2131230726;
        public static final int glee_realname_dialog = 2131230727;
        public static final int launching_view = 2131230728;
        public static final int loading_dialog = 2131230729;
        public static final int login_dialog = 2131230730;
        public static final int login_sel_record = 2131230731;
        public static final int logining_dialog = 2131230732;
        public static final int notification_action = 2131230733;
        public static final int notification_action_tombstone = 2131230734;
        public static final int notification_media_action = 2131230735;
        public static final int notification_media_cancel_action = 2131230736;
        public static final int notification_template_big_media = 2131230737;
        public static final int notification_template_big_media_custom = 2131230738;
        public static final int notification_template_big_media_narrow = 2131230739;
        public static final int notification_template_big_media_narrow_custom = 2131230740;
        public static final int notification_template_custom_big = 2131230741;
        public static final int notification_template_icon_group = 2131230742;
        public static final int notification_template_lines_media = 2131230743;
        public static final int notification_template_media = 2131230744;
        public static final int notification_template_media_custom = 2131230745;
        public static final int notification_template_part_chronometer = 2131230746;
        public static final int notification_template_part_time = 2131230747;
        public static final int pay_dialog = 2131230748;
        public static final int rule_dialog = 2131230749;
        public static final int tt_activity_full_video = 2131230750;
        public static final int tt_activity_full_video_new_bar_3_style = 2131230751;
        public static final int tt_activity_full_video_newstyle = 2131230752;
        public static final int tt_activity_reward_and_full_video_bar = 2131230753;
        public static final int tt_activity_reward_and_full_video_new_bar = 2131230754;
        public static final int tt_activity_reward_video_newstyle = 2131230755;
        public static final int tt_activity_rewardvideo = 2131230756;
        public static final int tt_activity_rewardvideo_new_bar_3_style = 2131230757;
        public static final int tt_activity_ttlandingpage = 2131230758;
        public static final int tt_activity_ttlandingpage_playable = 2131230759;
        public static final int tt_activity_videolandingpage = 2131230760;
        public static final int tt_backup_ad = 2131230761;
        public static final int tt_backup_ad1 = 2131230762;
        public static final int tt_backup_ad2 = 2131230763;
        public static final int tt_backup_banner_layout1 = 2131230764;
        public static final int tt_backup_banner_layout2 = 2131230765;
        public static final int tt_backup_banner_layout3 = 2131230766;
        public static final int tt_backup_draw = 2131230767;
        public static final int tt_backup_feed_horizontal = 2131230768;
        public static final int tt_backup_feed_img_group = 2131230769;
        public static final int tt_backup_feed_img_small = 2131230770;
        public static final int tt_backup_feed_vertical = 2131230771;
        public static final int tt_backup_feed_video = 2131230772;
        public static final int tt_backup_full_reward = 2131230773;
        public static final int tt_backup_insert_layout1 = 2131230774;
        public static final int tt_backup_insert_layout2 = 2131230775;
        public static final int tt_backup_insert_layout3 = 2131230776;
        public static final int tt_browser_download_layout = 2131230777;
        public static final int tt_browser_titlebar = 2131230778;
        public static final int tt_browser_titlebar_for_dark = 2131230779;
        public static final int tt_custom_dailog_layout = 2131230780;
        public static final int tt_dialog_listview_item = 2131230781;
        public static final int tt_dislike_dialog_layout = 2131230782;
        public static final int tt_insert_ad_layout = 2131230783;
        public static final int tt_install_dialog_layout = 2131230784;
        public static final int tt_native_video_ad_view = 2131230785;
        public static final int tt_native_video_img_cover_layout = 2131230786;
        public static final int tt_playable_loading_layout = 2131230787;
        public static final int tt_splash_view = 2131230788;
        public static final int tt_top_full_1 = 2131230789;
        public static final int tt_top_reward_1 = 2131230790;
        public static final int tt_top_reward_dislike_2 = 2131230791;
        public static final int tt_video_ad_cover_layout = 2131230792;
        public static final int tt_video_detail_layout = 2131230793;
        public static final int tt_video_draw_btn_layout = 2131230794;
        public static final int tt_video_play_layout_for_live = 2131230795;
        public static final int tt_video_traffic_tip = 2131230796;
        public static final int tt_video_traffic_tips_layout = 2131230797;
        public static final int ttad_feed_ad_view = 2131230798;
        public static final int update_dialog = 2131230799;
        public static final int user_center = 2131230800;
        public static final int userinfo_dialog = 2131230801;
        public static final int userinfo_item = 2131230802;
        
        private R$layout() {
            
        }
}
