package com.dravitia.cocos.bridge;

/**
 * Resource ids of the app's resource table, used by this package's classes. Every resource named
 * here that exists in src/main/res gets this very id from aapt (res/values/public.xml).
 */
public final class R {
    /**
     * Holds the view id constants for this package. Each value follows the Android resource id layout
     * 0xPPTTEEEE: package byte, type byte, then a 16-bit entry index. The values must match the
     * resource table packaged with the app. A mismatched id makes findViewById return null, or makes a
     * Resources lookup throw.
     */
    public static final class id {
        /**
         * Worked example: 2131099648 is 0x7F060000, which is package 0x7F, type 0x06 and entry 0. The
         * next constant, action0, is 0x7F060001, or entry 1.
         */
        public static final int Layout = 2131099648;
        public static final int action0 = 2131099649;
        public static final int action_container = 2131099650;
        public static final int action_divider = 2131099651;
        public static final int action_image = 2131099652;
        public static final int action_text = 2131099653;
        public static final int actions = 2131099654;
        public static final int agree_btn = 2131099655;
        public static final int alertContent = 2131099656;
        public static final int alertContentLayout = 2131099657;
        public static final int alertTitle = 2131099658;
        /**
         * Entry indices are not contiguous. alertTitle is 0x7F06000A and appdownloader_action is
         * 0x7F06000C. Code must never loop over a numeric range to visit every id.
         */
        public static final int appdownloader_action = 2131099660;
        public static final int appdownloader_desc = 2131099661;
        public static final int appdownloader_download_progress = 2131099662;
        public static final int appdownloader_download_size = 2131099663;
        public static final int appdownloader_download_status = 2131099664;
        public static final int appdownloader_download_success = 2131099665;
        public static final int appdownloader_download_success_size = 2131099666;
        public static final int appdownloader_download_success_status = 2131099667;
        public static final int appdownloader_download_text = 2131099668;
        public static final int appdownloader_icon = 2131099669;
        public static final int appdownloader_root = 2131099670;
        /**
         * These are static final int compile-time constants, so Java inlines them into every class
         * that reads them. Changing a value here has no effect on callers that were already compiled
         * until those callers are rebuilt.
         */
        public static final int async = 2131099671;
        public static final int blocking = 2131099672;
        public static final int bottom = 2131099673;
        public static final int btn_bind = 2131099674;
        public static final int btn_cancel = 2131099675;
        public static final int btn_commit = 2131099676;
        public static final int btn_detail = 2131099677;
        public static final int btn_goto = 2131099678;
        public static final int btn_ok = 2131099679;
        public static final int button = 2131099680;
        public static final int cancel_action = 2131099681;
        public static final int check_update = 2131099685;
        public static final int chronometer = 2131099686;
        public static final int close_button = 2131099689;
        public static final int end = 2131099690;
        public static final int end_padder = 2131099691;
        public static final int forever = 2131099695;
        public static final int icon = 2131099696;
        public static final int icon_group = 2131099697;
        public static final int idcode = 2131099698;
        public static final int info = 2131099699;
        public static final int info_list = 2131099700;
        public static final int italic = 2131099701;
        public static final int label = 2131099702;
        public static final int left = 2131099703;
        public static final int line1 = 2131099704;
        public static final int line3 = 2131099705;
        public static final int list = 2131099706;
        public static final int loadingBg = 2131099707;
        public static final int loading_icon = 2131099708;
        public static final int loading_juhua_icon = 2131099709;
        public static final int login = 2131099710;
        public static final int media_actions = 2131099711;
        public static final int name = 2131099712;
        public static final int none = 2131099713;
        public static final int normal = 2131099714;
        public static final int notification_background = 2131099715;
        public static final int notification_main_column = 2131099716;
        public static final int notification_main_column_container = 2131099717;
        public static final int progressBar = 2131099718;
        public static final int right = 2131099719;
        public static final int right_icon = 2131099720;
        public static final int right_side = 2131099721;
        public static final int rule_btn = 2131099722;
        public static final int start = 2131099723;
        public static final int status_bar_latest_event_content = 2131099724;
        public static final int switchAccount = 2131099725;
        public static final int switchBtn = 2131099726;
        public static final int tag_transition_group = 2131099727;
        public static final int tag_unhandled_key_event_manager = 2131099728;
        public static final int tag_unhandled_key_listeners = 2131099729;
        public static final int text = 2131099730;
        public static final int text2 = 2131099731;
        public static final int textView = 2131099732;
        public static final int time = 2131099733;
        public static final int title = 2131099734;
        public static final int top = 2131099735;
        public static final int tt_ad_logo = 2131099736;
        public static final int tt_backup_draw_bg = 2131099737;
        public static final int tt_battery_time_layout = 2131099738;
        public static final int tt_browser_download_btn = 2131099739;
        public static final int tt_browser_download_btn_stub = 2131099740;
        public static final int tt_browser_progress = 2131099741;
        public static final int tt_browser_titlebar_dark_view_stub = 2131099742;
        public static final int tt_browser_titlebar_view_stub = 2131099743;
        public static final int tt_browser_webview = 2131099744;
        public static final int tt_browser_webview_loading = 2131099745;
        public static final int tt_bu_close = 2131099746;
        public static final int tt_bu_desc = 2131099747;
        public static final int tt_bu_download = 2131099748;
        public static final int tt_bu_icon = 2131099749;
        public static final int tt_bu_img = 2131099750;
        public static final int tt_bu_img_1 = 2131099751;
        public static final int tt_bu_img_2 = 2131099752;
        public static final int tt_bu_img_3 = 2131099753;
        public static final int tt_bu_img_container = 2131099754;
        public static final int tt_bu_img_content = 2131099755;
        public static final int tt_bu_name = 2131099756;
        public static final int tt_bu_score = 2131099757;
        public static final int tt_bu_score_bar = 2131099758;
        public static final int tt_bu_title = 2131099759;
        public static final int tt_bu_video_container = 2131099760;
        public static final int tt_bu_video_container_inner = 2131099761;
        public static final int tt_bu_video_icon = 2131099762;
        public static final int tt_bu_video_name1 = 2131099763;
        public static final int tt_bu_video_name2 = 2131099764;
        public static final int tt_bu_video_score = 2131099765;
        public static final int tt_bu_video_score_bar = 2131099766;
        public static final int tt_click_lower_non_content_layout = 2131099767;
        public static final int tt_click_upper_non_content_layout = 2131099768;
        public static final int tt_column_line = 2131099769;
        public static final int tt_comment_backup = 2131099770;
        public static final int tt_comment_vertical = 2131099771;
        public static final int tt_dislike_header_back = 2131099772;
        public static final int tt_dislike_header_tv = 2131099773;
        public static final int tt_dislike_line1 = 2131099774;
        public static final int tt_dislike_title_content = 2131099775;
        public static final int tt_filer_words_lv = 2131099776;
        public static final int tt_filer_words_lv_second = 2131099777;
        public static final int tt_image = 2131099778;
        public static final int tt_insert_ad_img = 2131099779;
        public static final int tt_insert_ad_logo = 2131099780;
        public static final int tt_insert_ad_text = 2131099781;
        public static final int tt_insert_dislike_icon_img = 2131099782;
        public static final int tt_insert_express_ad_fl = 2131099783;
        public static final int tt_install_btn_no = 2131099784;
        public static final int tt_install_btn_yes = 2131099785;
        public static final int tt_install_content = 2131099786;
        public static final int tt_install_title = 2131099787;
        public static final int tt_item_arrow = 2131099788;
        public static final int tt_item_tv = 2131099789;
        public static final int tt_message = 2131099790;
        public static final int tt_native_video_container = 2131099791;
        public static final int tt_native_video_frame = 2131099792;
        public static final int tt_native_video_img_cover = 2131099793;
        public static final int tt_native_video_img_cover_viewStub = 2131099794;
        public static final int tt_native_video_img_id = 2131099795;
        public static final int tt_native_video_layout = 2131099796;
        public static final int tt_native_video_play = 2131099797;
        public static final int tt_native_video_titlebar = 2131099798;
        public static final int tt_negtive = 2131099799;
        public static final int tt_playable_ad_close = 2131099800;
        public static final int tt_playable_ad_close_layout = 2131099801;
        public static final int tt_playable_loading = 2131099802;
        public static final int tt_playable_pb_view = 2131099803;
        public static final int tt_playable_play = 2131099804;
        public static final int tt_playable_progress_tip = 2131099805;
        public static final int tt_positive = 2131099806;
        public static final int tt_rb_score = 2131099807;
        public static final int tt_rb_score_backup = 2131099808;
        public static final int tt_reward_ad_appname = 2131099809;
        public static final int tt_reward_ad_appname_backup = 2131099810;
        public static final int tt_reward_ad_download = 2131099811;
        public static final int tt_reward_ad_download_backup = 2131099812;
        public static final int tt_reward_ad_download_layout = 2131099813;
        public static final int tt_reward_ad_icon = 2131099814;
        public static final int tt_reward_ad_icon_backup = 2131099815;
        public static final int tt_reward_browser_webview = 2131099816;
        public static final int tt_reward_full_endcard_backup = 2131099817;
        public static final int tt_reward_playable_loading = 2131099818;
        public static final int tt_reward_root = 2131099819;
        public static final int tt_rl_download = 2131099820;
        public static final int tt_root_view = 2131099821;
        public static final int tt_splash_ad_gif = 2131099822;
        public static final int tt_splash_express_container = 2131099823;
        public static final int tt_splash_skip_btn = 2131099824;
        public static final int tt_splash_video_ad_mute = 2131099825;
        public static final int tt_splash_video_container = 2131099826;
        public static final int tt_title = 2131099827;
        public static final int tt_titlebar_back = 2131099828;
        public static final int tt_titlebar_close = 2131099829;
        public static final int tt_titlebar_title = 2131099830;
        public static final int tt_top_countdown = 2131099831;
        public static final int tt_top_dislike = 2131099832;
        public static final int tt_top_layout_proxy = 2131099833;
        public static final int tt_top_mute = 2131099834;
        public static final int tt_top_skip = 2131099835;
        public static final int tt_video_ad_bottom_layout = 2131099836;
        public static final int tt_video_ad_button = 2131099837;
        public static final int tt_video_ad_button_draw = 2131099838;
        public static final int tt_video_ad_close = 2131099839;
        public static final int tt_video_ad_close_layout = 2131099840;
        public static final int tt_video_ad_cover = 2131099841;
        public static final int tt_video_ad_cover_center_layout = 2131099842;
        public static final int tt_video_ad_cover_center_layout_draw = 2131099843;
        public static final int tt_video_ad_covers = 2131099844;
        public static final int tt_video_ad_finish_cover_image = 2131099845;
        public static final int tt_video_ad_full_screen = 2131099846;
        public static final int tt_video_ad_logo_image = 2131099847;
        public static final int tt_video_ad_name = 2131099848;
        public static final int tt_video_ad_replay = 2131099849;
        public static final int tt_video_back = 2131099850;
        public static final int tt_video_btn_ad_image_tv = 2131099851;
        public static final int tt_video_close = 2131099852;
        public static final int tt_video_current_time = 2131099853;
        public static final int tt_video_draw_layout_viewStub = 2131099854;
        public static final int tt_video_fullscreen_back = 2131099855;
        public static final int tt_video_loading_cover_image = 2131099856;
        public static final int tt_video_loading_progress = 2131099857;
        public static final int tt_video_loading_retry = 2131099858;
        public static final int tt_video_loading_retry_layout = 2131099859;
        public static final int tt_video_play = 2131099860;
        public static final int tt_video_progress = 2131099861;
        public static final int tt_video_retry = 2131099862;
        public static final int tt_video_retry_des = 2131099863;
        public static final int tt_video_reward_bar = 2131099864;
        public static final int tt_video_reward_container = 2131099865;
        public static final int tt_video_seekbar = 2131099866;
        public static final int tt_video_time_left_time = 2131099867;
        public static final int tt_video_time_play = 2131099868;
        public static final int tt_video_title = 2131099869;
        public static final int tt_video_top_layout = 2131099870;
        public static final int tt_video_top_title = 2131099871;
        public static final int tt_video_traffic_continue_play_btn = 2131099872;
        public static final int tt_video_traffic_continue_play_tv = 2131099873;
        public static final int tt_video_traffic_tip_layout = 2131099874;
        public static final int tt_video_traffic_tip_layout_viewStub = 2131099875;
        public static final int tt_video_traffic_tip_tv = 2131099876;
        public static final int ttad_creative_click_zone = 2131099877;
        public static final int ttad_image = 2131099878;
        public static final int ttad_video = 2131099879;
        /**
         * userName and user_name are separate ids with different values. A view tagged with one is not
         * found by looking up the other.
         */
        public static final int userName = 2131099880;
        public static final int user_name = 2131099881;
        public static final int value = 2131099882;
        public static final int webview = 2131099883;
    
        /**
         * The private constructor blocks instantiation. The class only serves as a namespace for
         * constants.
         */
        private id() {
        
        }
    }

    /**
     * Holds the integer resource ids. They share package 0x7F but use type byte 0x07, so 2131165184 is
     * 0x7F070000, which is entry 0.
     */
    public static final class integer {
            public static final int cancel_button_image_alpha = 2131165184;
            public static final int status_bar_notification_info_maxnum = 2131165185;
            public static final int tt_video_progress_max = 2131165186;
        
            private integer() {
            
            }
    }

    /**
     * Holds the layout resource ids, which use type byte 0x08. For example, 2131230720 is 0x7F080000.
     * These ids only name a layout, and the layout's contents live in the packaged resources.
     * Inflating with an id from R$id, or from another type, gives the wrong resource or throws.
     */
    public static final class layout {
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
        
            private layout() {
            
            }
    }

    /**
     * Holds the mipmap resource id, which uses type byte 0x09. 2131296256 is 0x7F090000, the only
     * entry.
     */
    public static final class mipmap {
            public static final int ic_launcher = 2131296256;
        
            private mipmap() {
            
            }
    }

    public static final class anim {
        public static final int rotate_anim = 0x7f0a0000;

        private anim() {
        }
    }

    public static final class string {
        public static final int exit_dialog_title = 0x7f0b0000;
        public static final int exit_dialog_message = 0x7f0b0001;
        public static final int exit_dialog_ok = 0x7f0b0002;
        public static final int exit_dialog_cancel = 0x7f0b0003;

        private string() {
        }
    }
}
