package com.solvoza.pm02aar;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int unisdk_country_codes = 2130771969;

        private array() {
        }
    }

    public static final class attr {
        public static final int bg_focus = 2130837504;
        public static final int bg_normal = 2130837505;
        public static final int injectListener = 2130837506;
        public static final int pivBorderColor = 2130837507;
        public static final int pivBorderRadius = 2130837508;
        public static final int pivBorderWidth = 2130837509;
        public static final int pivPaddingWidth = 2130837510;
        public static final int pivPasswordColor = 2130837511;
        public static final int pivPasswordLength = 2130837512;
        public static final int pivPasswordRadius = 2130837513;
        public static final int pivPasswordSize = 2130837514;
        public static final int pivPasswordWidth = 2130837515;
        public static final int riv_height = 2130837516;
        public static final int riv_height_to_width_ratio = 2130837517;
        public static final int riv_is_height_fix_drawable_size_ratio = 2130837518;
        public static final int riv_is_width_fix_drawable_size_ratio = 2130837519;
        public static final int riv_max_height_when_height_fix_drawable = 2130837520;
        public static final int riv_max_width_when_width_fix_drawable = 2130837521;
        public static final int riv_width = 2130837522;
        public static final int riv_width_to_height_ratio = 2130837523;
        public static final int sel_background = 2130837524;
        public static final int sel_background_border_color = 2130837525;
        public static final int sel_background_border_pressed = 2130837526;
        public static final int sel_background_border_selected = 2130837527;
        public static final int sel_background_border_width = 2130837528;
        public static final int sel_background_corner_bottomLeft = 2130837529;
        public static final int sel_background_corner_bottomRight = 2130837530;
        public static final int sel_background_corner_topLeft = 2130837531;
        public static final int sel_background_corner_topRight = 2130837532;
        public static final int sel_background_corners = 2130837533;
        public static final int sel_background_pressed = 2130837534;
        public static final int sel_background_ripple = 2130837535;
        public static final int sel_background_ripple_mask = 2130837536;
        public static final int sel_background_ripple_mask_corner_bottomLeft = 2130837537;
        public static final int sel_background_ripple_mask_corner_bottomRight = 2130837538;
        public static final int sel_background_ripple_mask_corner_topLeft = 2130837539;
        public static final int sel_background_ripple_mask_corner_topRight = 2130837540;
        public static final int sel_background_ripple_mask_corners = 2130837541;
        public static final int sel_background_ripple_mask_shape = 2130837542;
        public static final int sel_background_selected = 2130837543;
        public static final int sel_background_shape = 2130837544;
        public static final int siv_border_color = 2130837545;
        public static final int siv_border_size = 2130837546;
        public static final int siv_round_radius = 2130837547;
        public static final int siv_round_radius_leftBottom = 2130837548;
        public static final int siv_round_radius_leftTop = 2130837549;
        public static final int siv_round_radius_rightBottom = 2130837550;
        public static final int siv_round_radius_rightTop = 2130837551;
        public static final int siv_shape = 2130837552;

        private attr() {
        }
    }

    public static final class bool {
        public static final int unisdk__config_landscape = 2130903040;
        public static final int unisdk_common_isTablet = 2130903041;

        private bool() {
        }
    }

    public static final class color {
        public static final int color_e8e8ed = 2130968579;
        public static final int color_ececec = 2130968580;
        public static final int divider = 2130968581;
        public static final int gray22 = 2130968582;
        public static final int gray66 = 2130968583;
        public static final int hyberry_black = 2130968584;
        public static final int hyberry_black_transparent_10 = 2130968585;
        public static final int hyberry_black_transparent_15 = 2130968586;
        public static final int hyberry_black_transparent_20 = 2130968587;
        public static final int hyberry_black_transparent_30 = 2130968588;
        public static final int hyberry_black_transparent_40 = 2130968589;
        public static final int hyberry_black_transparent_50 = 2130968590;
        public static final int hyberry_black_transparent_60 = 2130968591;
        public static final int hyberry_black_transparent_70 = 2130968592;
        public static final int hyberry_black_transparent_80 = 2130968593;
        public static final int hyberry_black_transparent_90 = 2130968594;
        public static final int hyberry_color_090909_transparency_80 = 2130968595;
        public static final int hyberry_color_0E0E0E = 2130968596;
        public static final int hyberry_color_222222 = 2130968597;
        public static final int hyberry_color_333333 = 2130968598;
        public static final int hyberry_color_3D3D3D_transparency_80 = 2130968599;
        public static final int hyberry_color_4A90E2 = 2130968600;
        public static final int hyberry_color_555555 = 2130968601;
        public static final int hyberry_color_666666 = 2130968602;
        public static final int hyberry_color_888888 = 2130968603;
        public static final int hyberry_color_979797 = 2130968604;
        public static final int hyberry_color_999999 = 2130968605;
        public static final int hyberry_color_B9B9B9 = 2130968606;
        public static final int hyberry_color_D3E0E7 = 2130968607;
        public static final int hyberry_color_E1E1E1 = 2130968608;
        public static final int hyberry_color_E3E3E3 = 2130968609;
        public static final int hyberry_color_F7F7F7 = 2130968610;
        public static final int hyberry_color_F8F8F8 = 2130968611;
        public static final int hyberry_color_FF4949 = 2130968612;
        public static final int hyberry_color_a22f2f = 2130968613;
        public static final int hyberry_color_cdcdcd = 2130968614;
        public static final int hyberry_color_cfcfcf = 2130968615;
        public static final int hyberry_color_e8e8ed = 2130968616;
        public static final int hyberry_color_ececec = 2130968617;
        public static final int hyberry_color_f5f5f5 = 2130968618;
        public static final int hyberry_color_ff8800 = 2130968619;
        public static final int hyberry_color_ffa200 = 2130968620;
        public static final int hyberry_color_ffa200_transparency_50 = 2130968621;
        public static final int hyberry_color_fofofo = 2130968622;
        public static final int hyberry_color_white = 2130968623;
        public static final int hyberry_divider = 2130968624;
        public static final int hyberry_gray22 = 2130968625;
        public static final int hyberry_gray33 = 2130968626;
        public static final int hyberry_gray33_40 = 2130968627;
        public static final int hyberry_gray55 = 2130968628;
        public static final int hyberry_gray66 = 2130968629;
        public static final int hyberry_gray88 = 2130968630;
        public static final int hyberry_gray99 = 2130968631;
        public static final int hyberry_graycc = 2130968632;
        public static final int hyberry_orange = 2130968633;
        public static final int hyberry_pressed = 2130968634;
        public static final int hyberry_text_orange = 2130968635;
        public static final int hyberry_transparent = 2130968636;
        public static final int hyberry_white = 2130968637;
        public static final int hyberry_white_transparency_10_percent = 2130968638;
        public static final int hyberry_white_transparency_15_percent = 2130968639;
        public static final int hyberry_white_transparency_20_percent = 2130968640;
        public static final int hyberry_white_transparency_30_percent = 2130968641;
        public static final int hyberry_white_transparency_40_percent = 2130968642;
        public static final int hyberry_white_transparency_50_percent = 2130968643;
        public static final int hyberry_white_transparency_60_percent = 2130968644;
        public static final int hyberry_white_transparency_70_percent = 2130968645;
        public static final int hyberry_white_transparency_80_percent = 2130968646;
        public static final int hyberry_white_transparency_90_percent = 2130968647;
        public static final int hyberry_white_transparent_30 = 2130968648;
        public static final int hyberry_white_transparent_50 = 2130968649;
        public static final int hyberry_white_transparent_60 = 2130968650;
        public static final int orange = 2130968651;
        public static final int pressed = 2130968652;
        public static final int transparent = 2130968654;
        public static final int unisdk__anti_addiction_font_13 = 2130968655;
        public static final int unisdk__anti_addiction_font_15 = 2130968656;
        public static final int unisdk__font_h15 = 2130968657;
        public static final int unisdk__font_h15_pressed = 2130968658;
        public static final int unisdk__font_h16 = 2130968659;
        public static final int unisdk__transparent = 2130968660;
        public static final int unisdk_alert_dialog__selector_font_h15 = 2130968661;
        public static final int unisdk_protocol_color_dark_green = 2130968662;
        public static final int unisdk_protocol_color_dark_red = 2130968663;
        public static final int unisdk_protocol_color_light_green = 2130968664;
        public static final int unisdk_protocol_color_light_red = 2130968665;
        public static final int unisdk_protocol_color_white = 2130968666;
        public static final int white = 2130968667;

        private color() {
        }
    }

    public static final class dimen {
        public static final int common_btn_big_height = 2131034112;
        public static final int common_btn_new_small_height = 2131034113;
        public static final int hyberry_action_button_margin = 2131034114;
        public static final int hyberry_action_button_size = 2131034115;
        public static final int hyberry_action_menu_radius = 2131034116;
        public static final int unisdk__anti_addiction_dialog_width = 2131034117;
        public static final int unisdk__anti_addiction_font_13 = 2131034118;
        public static final int unisdk__anti_addiction_font_15 = 2131034119;
        public static final int unisdk__btn_02_height = 2131034120;
        public static final int unisdk__btn_02_width = 2131034121;
        public static final int unisdk__dialog_content_max_height = 2131034122;
        public static final int unisdk__font_h15 = 2131034123;
        public static final int unisdk__font_h16 = 2131034124;
        public static final int unisdk__shadow_btn_02_landscape_height = 2131034125;
        public static final int unisdk__space_10 = 2131034126;
        public static final int unisdk__space_15 = 2131034127;
        public static final int unisdk__space_20 = 2131034128;
        public static final int unisdk__space_5 = 2131034129;
        public static final int unisdk__space_53 = 2131034130;
        public static final int unisdk__space_6 = 2131034131;
        public static final int unisdk__space_9 = 2131034132;
        public static final int unisdk__window_inner_02_height = 2131034133;
        public static final int unisdk__window_inner_02_width = 2131034134;
        public static final int unisdk_protocol_view_bottom_height = 2131034135;
        public static final int unisdk_protocol_view_btn_width = 2131034136;
        public static final int unisdk_protocol_view_top_height = 2131034137;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int animation_progress = 2131099649;
        public static final int background_edit_focused = 2131099651;
        public static final int background_edit_normal = 2131099652;
        public static final int background_to_pause = 2131099653;
        public static final int background_to_pause_selector = 2131099654;
        public static final int background_to_resume = 2131099655;
        public static final int background_to_resume_selector = 2131099656;
        public static final int base_presenter_avatar_default = 2131099657;
        public static final int default_photo_circle = 2131099658;
        public static final int download_progress_horizontal = 2131099659;
        public static final int face11 = 2131099660;
        public static final int face16 = 2131099661;
        public static final int face2 = 2131099662;
        public static final int face6 = 2131099663;
        public static final int hyberrry_empty_list_icon = 2131099664;
        public static final int hyberry_anchor_modify_nickname_btn = 2131099665;
        public static final int hyberry_anchor_recruit_bg = 2131099666;
        public static final int hyberry_anchor_recruit_bg_land = 2131099667;
        public static final int hyberry_anchor_recruit_bg_port = 2131099668;
        public static final int hyberry_anchor_recruit_horn = 2131099669;
        public static final int hyberry_anchor_recruit_horn_small = 2131099670;
        public static final int hyberry_anchor_recruit_target = 2131099671;
        public static final int hyberry_anchor_recruit_target_small = 2131099672;
        public static final int hyberry_audience_count_icon = 2131099673;
        public static final int hyberry_audio_pause_water = 2131099674;
        public static final int hyberry_back_icon = 2131099675;
        public static final int hyberry_banner = 2131099676;
        public static final int hyberry_banner_land = 2131099677;
        public static final int hyberry_banner_large = 2131099678;
        public static final int hyberry_checkbox_checked = 2131099679;
        public static final int hyberry_checkbox_uncheck = 2131099680;
        public static final int hyberry_close_icon = 2131099681;
        public static final int hyberry_code_normal = 2131099682;
        public static final int hyberry_code_selected = 2131099683;
        public static final int hyberry_common_button_bg = 2131099684;
        public static final int hyberry_common_button_circle_bg = 2131099685;
        public static final int hyberry_common_checkbox = 2131099686;
        public static final int hyberry_common_frame = 2131099687;
        public static final int hyberry_component_bg = 2131099688;
        public static final int hyberry_component_start_live_btn = 2131099689;
        public static final int hyberry_component_target = 2131099690;
        public static final int hyberry_continuelive_btn = 2131099691;
        public static final int hyberry_continuelive_btn_normal = 2131099692;
        public static final int hyberry_continuelive_btn_pressed = 2131099693;
        public static final int hyberry_default_cover = 2131099694;
        public static final int hyberry_delete = 2131099695;
        public static final int hyberry_delete_nickname_icon = 2131099696;
        public static final int hyberry_delete_nickname_icon_normal = 2131099697;
        public static final int hyberry_delete_nickname_icon_pressed = 2131099698;
        public static final int hyberry_end_live_bg = 2131099699;
        public static final int hyberry_end_live_bg_land = 2131099700;
        public static final int hyberry_end_live_btn = 2131099701;
        public static final int hyberry_floating_back = 2131099702;
        public static final int hyberry_floating_bg_game = 2131099703;
        public static final int hyberry_floating_bg_moble = 2131099704;
        public static final int hyberry_floating_close_danmu = 2131099705;
        public static final int hyberry_floating_close_normal = 2131099706;
        public static final int hyberry_floating_count = 2131099707;
        public static final int hyberry_floating_danmu_icon = 2131099708;
        public static final int hyberry_floating_full_screen = 2131099709;
        public static final int hyberry_floating_fullscreen_normal = 2131099710;
        public static final int hyberry_floating_fullscreen_pressed = 2131099711;
        public static final int hyberry_floating_open_danmu = 2131099712;
        public static final int hyberry_floating_player_loading = 2131099713;
        public static final int hyberry_floating_send_msg = 2131099714;
        public static final int hyberry_floating_subscribe = 2131099715;
        public static final int hyberry_floating_video_fresh = 2131099716;
        public static final int hyberry_floating_video_water_mark = 2131099717;
        public static final int hyberry_floating_voice_close_normal = 2131099718;
        public static final int hyberry_floating_voice_close_pressed = 2131099719;
        public static final int hyberry_floating_voice_icon = 2131099720;
        public static final int hyberry_floating_voice_open_normal = 2131099721;
        public static final int hyberry_floating_voice_open_pressed = 2131099722;
        public static final int hyberry_fragment_bg = 2131099723;
        public static final int hyberry_fragment_bg2 = 2131099724;
        public static final int hyberry_home_btn = 2131099725;
        public static final int hyberry_home_btn_normal = 2131099726;
        public static final int hyberry_home_btn_pressed = 2131099727;
        public static final int hyberry_huya_logo = 2131099728;
        public static final int hyberry_huya_logo_notext = 2131099729;
        public static final int hyberry_icon_list_empty = 2131099730;
        public static final int hyberry_item_live_list_cover_bg = 2131099731;
        public static final int hyberry_item_live_list_mask = 2131099732;
        public static final int hyberry_kaihei_arrow = 2131099733;
        public static final int hyberry_kaihei_btn = 2131099734;
        public static final int hyberry_kaihei_notopen_btn = 2131099735;
        public static final int hyberry_kaihei_open_btn = 2131099736;
        public static final int hyberry_kaihei_toast_bg = 2131099737;
        public static final int hyberry_live_chat_contract_btn = 2131099738;
        public static final int hyberry_live_chat_expand_btn = 2131099739;
        public static final int hyberry_live_chat_expand_btn_normal = 2131099740;
        public static final int hyberry_live_chat_expand_btn_pressed = 2131099741;
        public static final int hyberry_live_item_new_msg = 2131099742;
        public static final int hyberry_login_bg = 2131099743;
        public static final int hyberry_mic_ban_btn = 2131099744;
        public static final int hyberry_mic_ban_btn_normal = 2131099745;
        public static final int hyberry_mic_ban_btn_pressed = 2131099746;
        public static final int hyberry_mic_ban_icon = 2131099747;
        public static final int hyberry_mic_btn = 2131099748;
        public static final int hyberry_mic_btn_normal = 2131099749;
        public static final int hyberry_mic_btn_pressed = 2131099750;
        public static final int hyberry_modify_nickname_input_bg = 2131099751;
        public static final int hyberry_modify_nickname_pay_selected = 2131099752;
        public static final int hyberry_msg_preview_aaronli = 2131099753;
        public static final int hyberry_net_speed_bg = 2131099754;
        public static final int hyberry_network_error = 2131099755;
        public static final int hyberry_pause_live_bg = 2131099756;
        public static final int hyberry_pause_live_bg_land = 2131099757;
        public static final int hyberry_pauselive_btn = 2131099758;
        public static final int hyberry_pauselive_btn_normal = 2131099759;
        public static final int hyberry_pauselive_btn_pressed = 2131099760;
        public static final int hyberry_pay_bean = 2131099761;
        public static final int hyberry_pay_bean_normal = 2131099762;
        public static final int hyberry_pay_bean_selected = 2131099763;
        public static final int hyberry_phone_normal = 2131099764;
        public static final int hyberry_phone_selected = 2131099765;
        public static final int hyberry_preview_guide_bg_down = 2131099766;
        public static final int hyberry_preview_guide_bg_up = 2131099767;
        public static final int hyberry_preview_guide_close = 2131099768;
        public static final int hyberry_pub_black_round_corner_bg = 2131099769;
        public static final int hyberry_resolution_bg = 2131099770;
        public static final int hyberry_resolution_list_bg = 2131099771;
        public static final int hyberry_resolution_text_color = 2131099772;
        public static final int hyberry_save_nickname_btn_bg = 2131099773;
        public static final int hyberry_select_line_item_bg = 2131099774;
        public static final int hyberry_selector_alert_btn_bg = 2131099775;
        public static final int hyberry_selector_code_icon = 2131099776;
        public static final int hyberry_selector_phone_icon = 2131099777;
        public static final int hyberry_shape_alert_bg = 2131099778;
        public static final int hyberry_shape_bg_ffa200_radius_25 = 2131099779;
        public static final int hyberry_shape_bg_white_20_radius_25 = 2131099780;
        public static final int hyberry_shape_bg_white_60_radius_10 = 2131099781;
        public static final int hyberry_shape_bg_white_60_radius_13 = 2131099782;
        public static final int hyberry_shape_bg_white_80_radius_100 = 2131099783;
        public static final int hyberry_shape_chat_container_bg = 2131099784;
        public static final int hyberry_shape_component_bg = 2131099785;
        public static final int hyberry_start_live_btn = 2131099786;
        public static final int hyberry_start_live_btn_bg = 2131099787;
        public static final int hyberry_start_live_btn_large = 2131099788;
        public static final int hyberry_start_live_btn_small = 2131099789;
        public static final int hyberry_start_live_btn_tip = 2131099790;
        public static final int hyberry_start_live_floating_icon = 2131099791;
        public static final int hyberry_start_live_normal = 2131099792;
        public static final int hyberry_start_live_pressed = 2131099793;
        public static final int hyberry_stoplive_btn = 2131099794;
        public static final int hyberry_stoplive_btn_normal = 2131099795;
        public static final int hyberry_stoplive_btn_pressed = 2131099796;
        public static final int hyberry_switch_camera_icon = 2131099797;
        public static final int hyberry_target_down_icon = 2131099798;
        public static final int hyberry_target_up_icon = 2131099799;
        public static final int hyberry_unlogin_icon = 2131099800;
        public static final int hyberry_user_num_bg = 2131099801;
        public static final int hyberry_user_num_icon = 2131099802;
        public static final int hyberry_video_rate_bg = 2131099803;
        public static final int hyberry_webview_loading = 2131099804;
        public static final int hyberry_webview_loading_anim = 2131099805;
        public static final int ic_launcher_background = 2131099806;
        public static final int ic_launcher_foreground = 2131099807;
        public static final int icon_close = 2131099808;
        public static final int icon_close_press = 2131099809;
        public static final int icon_download = 2131099810;
        public static final int icon_presenter_avatar_default = 2131099811;
        public static final int icon_progress = 2131099812;
        public static final int icon_share = 2131099813;
        public static final int icon_share_press = 2131099814;
        public static final int mtp_huya_download_icon = 2131099815;
        public static final int mtp_huya_notification_icon = 2131099816;
        public static final int natural = 2131099817;
        public static final int netease_mpay__assistant_background = 2131099818;
        public static final int progress_loading_1 = 2131099819;
        public static final int progress_loading_2 = 2131099820;
        public static final int progress_loading_3 = 2131099821;
        public static final int progress_loading_4 = 2131099822;
        public static final int progress_loading_5 = 2131099823;
        public static final int progress_loading_6 = 2131099824;
        public static final int progress_loading_7 = 2131099825;
        public static final int progress_loading_8 = 2131099826;
        public static final int remoteviews_notification_icon = 2131099827;
        public static final int selector_alert_btn_bg = 2131099828;
        public static final int shape_alert_bg = 2131099829;
        public static final int state_background_edit = 2131099830;
        public static final int state_button_default = 2131099831;
        public static final int summer = 2131099832;
        public static final int sweetness = 2131099833;
        public static final int text_cursor = 2131099834;
        public static final int unisdk_alert_dialog__img_bg = 2131099849;
        public static final int unisdk_alert_dialog__negative_btn = 2131099850;
        public static final int unisdk_alert_dialog__negative_btn_normal = 2131099851;
        public static final int unisdk_alert_dialog__negative_btn_pressed = 2131099852;
        public static final int unisdk_alert_dialog__positive_btn = 2131099853;
        public static final int unisdk_alert_dialog__positive_btn_normal = 2131099854;
        public static final int unisdk_alert_dialog__positive_btn_pressed = 2131099855;
        public static final int unisdk_protocol_green_btn_selector = 2131099856;
        public static final int unisdk_protocol_left = 2131099857;
        public static final int unisdk_protocol_left_white = 2131099858;
        public static final int unisdk_protocol_line = 2131099859;
        public static final int unisdk_protocol_logo = 2131099860;
        public static final int unisdk_protocol_logo_envoy = 2131099861;
        public static final int unisdk_protocol_logo_long = 2131099862;
        public static final int unisdk_protocol_red_btn_selector = 2131099863;
        public static final int unisdk_protocol_right = 2131099864;
        public static final int unisdk_protocol_right_white = 2131099865;
        public static final int unisdk_push_icon = 2131099866;
        public static final int unisdk_webview_close = 2131099867;
        public static final int water_mark = 2131099869;

        private drawable() {
        }
    }

    public static final class id {
        public static final int animation_message = 2131165184;
        public static final int button_divider_a = 2131165185;
        public static final int button_divider_b = 2131165186;
        public static final int button_divider_c = 2131165187;
        public static final int button_negative = 2131165188;
        public static final int button_neutral = 2131165189;
        public static final int button_positive = 2131165190;
        public static final int cb_rule = 2131165191;
        public static final int channel_chat_browser = 2131165192;
        public static final int channel_chat_new_msg = 2131165193;
        public static final int chat_line = 2131165194;
        public static final int chat_normal = 2131165195;
        public static final int circle = 2131165196;
        public static final int container = 2131165197;
        public static final int contract_btn = 2131165198;
        public static final int ctb_title_bar = 2131165199;
        public static final int custom_view = 2131165200;
        public static final int danmu_container = 2131165201;
        public static final int down_icon = 2131165202;
        public static final int edit_live_title = 2131165203;
        public static final int edit_phone = 2131165204;
        public static final int edit_verify_code = 2131165205;
        public static final int empty_ly = 2131165206;
        public static final int et_nickname = 2131165207;
        public static final int expand_btn = 2131165208;
        public static final int fake = 2131165209;
        public static final int fl_anthor_component = 2131165210;
        public static final int fl_anthor_recruit = 2131165211;
        public static final int fl_component_small = 2131165212;
        public static final int fl_main = 2131165213;
        public static final int fl_pay_gold_btn = 2131165214;
        public static final int fl_pay_sliver_btn = 2131165215;
        public static final int fl_webview = 2131165216;
        public static final int floating_close = 2131165217;
        public static final int floating_danmu = 2131165218;
        public static final int floating_fullScreen = 2131165219;
        public static final int floating_input = 2131165220;
        public static final int floating_left = 2131165221;
        public static final int floating_loading = 2131165222;
        public static final int floating_prompt = 2131165223;
        public static final int floating_prompt1 = 2131165224;
        public static final int floating_right = 2131165225;
        public static final int floating_send_msg = 2131165226;
        public static final int floating_video_bg = 2131165227;
        public static final int floating_video_player = 2131165228;
        public static final int floating_video_playerView = 2131165229;
        public static final int floating_voice_close = 2131165230;
        public static final int gl_floating_barrage = 2131165231;
        public static final int huya_udb_cancel_btn = 2131165232;
        public static final int huya_udb_webview = 2131165233;
        public static final int input_empty = 2131165234;
        public static final int input_et = 2131165235;
        public static final int input_ly = 2131165236;
        public static final int iv_aaronli = 2131165237;
        public static final int iv_audience = 2131165238;
        public static final int iv_avatar = 2131165239;
        public static final int iv_back = 2131165240;
        public static final int iv_clear = 2131165241;
        public static final int iv_close = 2131165242;
        public static final int iv_cover = 2131165243;
        public static final int iv_delete = 2131165244;
        public static final int iv_kaihei = 2131165245;
        public static final int iv_kaihei_arrow = 2131165246;
        public static final int iv_logo = 2131165247;
        public static final int iv_switch_camera = 2131165248;
        public static final int iv_tick = 2131165249;
        public static final int line = 2131165250;
        public static final int ll_anchor = 2131165251;
        public static final int ll_avatar = 2131165252;
        public static final int ll_empty = 2131165253;
        public static final int ll_kaihei = 2131165254;
        public static final int ll_line_list = 2131165255;
        public static final int ll_live_data = 2131165256;
        public static final int ll_live_list = 2131165257;
        public static final int ll_main = 2131165258;
        public static final int ll_rate_list = 2131165259;
        public static final int ll_resolution = 2131165260;
        public static final int ll_small_window = 2131165261;
        public static final int ll_start_live = 2131165262;
        public static final int ll_subscribe = 2131165263;
        public static final int ll_switch_resolution = 2131165264;
        public static final int ll_title = 2131165265;
        public static final int lv_resolution = 2131165266;
        public static final int message = 2131165267;
        public static final int message_divider = 2131165268;
        public static final int msg_container = 2131165269;
        public static final int oval = 2131165270;
        public static final int pb_load_more = 2131165271;
        public static final int playview_container = 2131165272;
        public static final int progressBar1 = 2131165273;
        public static final int protocol_agree_tv = 2131165274;
        public static final int protocol_center_layout = 2131165275;
        public static final int rect = 2131165276;
        public static final int remeber_cb = 2131165277;
        public static final int ring = 2131165278;
        public static final int rl_anthor_recruit_small = 2131165279;
        public static final int rv_line_list = 2131165280;
        public static final int rv_live_list = 2131165281;
        public static final int rv_rate_list = 2131165282;
        public static final int sig_text_view = 2131165283;
        public static final int srl_live_list = 2131165284;
        public static final int sv_camera = 2131165285;
        public static final int sv_modify_nickname = 2131165286;
        public static final int tip_tv = 2131165287;
        public static final int title = 2131165288;
        public static final int title_bar = 2131165289;
        public static final int title_divider = 2131165290;
        public static final int tool_main_btn = 2131165291;
        public static final int tool_news_num = 2131165292;
        public static final int tool_user_num = 2131165293;
        public static final int top_bar = 2131165294;
        public static final int tv_anchor_name = 2131165295;
        public static final int tv_anthor_recruit_small = 2131165296;
        public static final int tv_audience_count = 2131165297;
        public static final int tv_back = 2131165298;
        public static final int tv_component_small = 2131165299;
        public static final int tv_component_start_live_small = 2131165300;
        public static final int tv_default_small = 2131165301;
        public static final int tv_edit_nickname_cost_tips = 2131165302;
        public static final int tv_exception_msg = 2131165303;
        public static final int tv_exit = 2131165304;
        public static final int tv_get_verify_code = 2131165305;
        public static final int tv_gift_count = 2131165306;
        public static final int tv_has_subscribe = 2131165307;
        public static final int tv_kaihei_toast = 2131165308;
        public static final int tv_line = 2131165309;
        public static final int tv_live_desc = 2131165310;
        public static final int tv_live_duration = 2131165311;
        public static final int tv_live_share = 2131165312;
        public static final int tv_load_more = 2131165313;
        public static final int tv_loading = 2131165314;
        public static final int tv_login = 2131165315;
        public static final int tv_login_rule = 2131165316;
        public static final int tv_modify_rule = 2131165317;
        public static final int tv_new_fans = 2131165318;
        public static final int tv_nickname = 2131165319;
        public static final int tv_num = 2131165320;
        public static final int tv_peak_viewer = 2131165321;
        public static final int tv_rate = 2131165322;
        public static final int tv_resolution = 2131165323;
        public static final int tv_resolution_title = 2131165324;
        public static final int tv_save_nick = 2131165325;
        public static final int tv_send = 2131165326;
        public static final int tv_start_live = 2131165327;
        public static final int tv_start_live_small = 2131165328;
        public static final int tv_subscribe = 2131165329;
        public static final int tv_tag = 2131165330;
        public static final int tv_title = 2131165331;
        public static final int unisdk__alert_btn_divider = 2131165364;
        public static final int unisdk__alert_dialog_footer = 2131165365;
        public static final int unisdk__alert_dialog_selector = 2131165366;
        public static final int unisdk__alert_message = 2131165367;
        public static final int unisdk__alert_negative = 2131165368;
        public static final int unisdk__alert_positive = 2131165369;
        public static final int unisdk__alert_title = 2131165370;
        public static final int unisdk_protocol_accept_btn = 2131165371;
        public static final int unisdk_protocol_accept_ll = 2131165372;
        public static final int unisdk_protocol_botttom_layout = 2131165373;
        public static final int unisdk_protocol_confirm_btn = 2131165374;
        public static final int unisdk_protocol_confirm_ll = 2131165375;
        public static final int unisdk_protocol_left_btn = 2131165376;
        public static final int unisdk_protocol_logo_iv = 2131165377;
        public static final int unisdk_protocol_page_tv = 2131165378;
        public static final int unisdk_protocol_reject_btn = 2131165379;
        public static final int unisdk_protocol_reject_ll = 2131165380;
        public static final int unisdk_protocol_right_btn = 2131165381;
        public static final int unisdk_protocol_title_tv = 2131165382;
        public static final int unisdk_protocol_top_layout = 2131165383;
        public static final int unisdk_protocol_tv = 2131165384;
        public static final int up_icon = 2131165386;
        public static final int v_bg = 2131165387;
        public static final int video_playerview = 2131165388;
        public static final int view_layout = 2131165389;
        public static final int view_pager = 2131165390;
        public static final int vs_network_exception = 2131165391;
        public static final int water_mark = 2131165392;

        private id() {
        }
    }

    public static final class layout {
        public static final int huya_udb_login_webview = 2131230720;
        public static final int hyberry_activity_player = 2131230721;
        public static final int hyberry_activity_player_portrait = 2131230722;
        public static final int hyberry_activity_webview = 2131230723;
        public static final int hyberry_camera_echo_dialog = 2131230724;
        public static final int hyberry_floating_view_edit = 2131230725;
        public static final int hyberry_fragment_alert_window_tip = 2131230726;
        public static final int hyberry_fragment_end_live = 2131230727;
        public static final int hyberry_fragment_end_live_land = 2131230728;
        public static final int hyberry_fragment_line_list = 2131230729;
        public static final int hyberry_fragment_line_list_portrait = 2131230730;
        public static final int hyberry_fragment_live_list = 2131230731;
        public static final int hyberry_fragment_live_list_land = 2131230732;
        public static final int hyberry_fragment_login = 2131230733;
        public static final int hyberry_fragment_login_land = 2131230734;
        public static final int hyberry_fragment_modify_nick_name = 2131230735;
        public static final int hyberry_fragment_modify_nick_name_land = 2131230736;
        public static final int hyberry_input_live_title_dialog = 2131230737;
        public static final int hyberry_item_header_view = 2131230738;
        public static final int hyberry_item_live_list = 2131230739;
        public static final int hyberry_item_load_more = 2131230740;
        public static final int hyberry_item_resolution_list = 2131230741;
        public static final int hyberry_layout_common_top_bar = 2131230742;
        public static final int hyberry_layout_common_top_bar_land = 2131230743;
        public static final int hyberry_layout_kaihei_window = 2131230744;
        public static final int hyberry_layout_kaihei_window_not_login = 2131230745;
        public static final int hyberry_layout_network_error = 2131230746;
        public static final int hyberry_layout_resolution_window = 2131230747;
        public static final int hyberry_layout_small_window = 2131230748;
        public static final int hyberry_layout_small_window_land = 2131230749;
        public static final int hyberry_live_alert = 2131230750;
        public static final int hyberry_live_alert_portrait = 2131230751;
        public static final int hyberry_live_alert_view = 2131230752;
        public static final int hyberry_loading_dialog = 2131230753;
        public static final int hyberry_pub_live_message_board = 2131230754;
        public static final int hyberry_pub_live_message_item = 2131230755;
        public static final int hyberry_pub_live_message_item_small = 2131230756;
        public static final int hyberry_pub_tool_message_board = 2131230757;
        public static final int hyberry_pub_tool_message_list = 2131230758;
        public static final int hyberry_pub_tool_message_preview = 2131230759;
        public static final int hyberry_service_tool_menu_layout = 2131230760;
        public static final int hyberry_small_window_preview_guide_down = 2131230761;
        public static final int hyberry_small_window_preview_guide_up = 2131230762;
        public static final int hyberry_video_line_item = 2131230763;
        public static final int hyberry_view_danmu = 2131230764;
        public static final int hyberry_view_player = 2131230765;
        public static final int hyberry_view_player_portrait = 2131230766;
        public static final int hyberry_view_player_ui = 2131230767;
        public static final int hyberry_view_player_ui_portait = 2131230768;
        public static final int live_alert = 2131230769;
        public static final int live_alert_portrait = 2131230770;
        public static final int unisdk_alert_dialog_view = 2131230778;
        public static final int unisdk_login_loading_progressdialog = 2131230779;
        public static final int unisdk_protocol_view = 2131230780;
        public static final int unisdk_webview_progressdialog = 2131230781;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131296258;
        public static final int ic_launcher_round = 2131296259;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int kwbridge = 2131361792;

        private raw() {
        }
    }

    public static final class string {
        public static final int account_ban = 2131427342;
        public static final int action_bar_certification = 2131427343;
        public static final int activity_center_registration = 2131427344;
        public static final int alert_get_line_failed = 2131427345;
        public static final int alright = 2131427346;
        public static final int anchor_feedback = 2131427347;
        public static final int app_name = 2131427348;
        public static final int barrage_blue = 2131427349;
        public static final int barrage_brown = 2131427350;
        public static final int barrage_cyanogen = 2131427351;
        public static final int barrage_dark_brown = 2131427352;
        public static final int barrage_fast = 2131427353;
        public static final int barrage_flash = 2131427354;
        public static final int barrage_gray = 2131427355;
        public static final int barrage_green = 2131427356;
        public static final int barrage_horizontal = 2131427357;
        public static final int barrage_orange = 2131427358;
        public static final int barrage_pink = 2131427359;
        public static final int barrage_vertical = 2131427360;
        public static final int barrage_yellow = 2131427361;
        public static final int cancel = 2131427362;
        public static final int confirm = 2131427363;
        public static final int create_channel = 2131427364;
        public static final int delete = 2131427365;
        public static final int dividend_empty = 2131427366;
        public static final int done = 2131427367;
        public static final int download_cancel = 2131427368;
        public static final int download_compeleted = 2131427369;
        public static final int download_failed = 2131427370;
        public static final int download_file_not_exist = 2131427371;
        public static final int download_md5_failed = 2131427372;
        public static final int download_pause = 2131427373;
        public static final int download_waiting = 2131427374;
        public static final int edit = 2131427375;
        public static final int encode = 2131427376;
        public static final int end = 2131427377;
        public static final int exception_tip = 2131427378;
        public static final int exit = 2131427379;
        public static final int export_ef_alert_cancel = 2131427380;
        public static final int export_ef_alert_confirm = 2131427381;
        public static final int export_ef_alert_message = 2131427382;
        public static final int export_ef_alert_title = 2131427383;
        public static final int feedback_prefix = 2131427384;
        public static final int female = 2131427385;
        public static final int floating_oppo_audio_with_no_video_tip = 2131427386;
        public static final int floating_vivo_audio_with_no_video_tip = 2131427387;
        public static final int h264Type = 2131427389;
        public static final int h265Type = 2131427390;
        public static final int hy_fb_appid = 2131427391;
        public static final int hyberry_agree_rule = 2131427392;
        public static final int hyberry_alert_window_permission_huya_remeber = 2131427393;
        public static final int hyberry_alert_window_permission_huya_tip = 2131427394;
        public static final int hyberry_alert_window_permission_huya_vivo_tip = 2131427395;
        public static final int hyberry_alert_window_permission_huya_vivo_tip_title = 2131427396;
        public static final int hyberry_appid = 2131427397;
        public static final int hyberry_appkey = 2131427398;
        public static final int hyberry_appkey_hiido = 2131427399;
        public static final int hyberry_appkey_hiido_debug = 2131427400;
        public static final int hyberry_barrage_send_tip = 2131427401;
        public static final int hyberry_channel = 2131427402;
        public static final int hyberry_default_live_desc = 2131427403;
        public static final int hyberry_default_nick_name = 2131427404;
        public static final int hyberry_empty_live_list = 2131427405;
        public static final int hyberry_enter_live_room = 2131427406;
        public static final int hyberry_floating_click_to_refresh = 2131427407;
        public static final int hyberry_format_living_share_msg = 2131427408;
        public static final int hyberry_get_channel_fail = 2131427409;
        public static final int hyberry_get_presenter_config_fail = 2131427410;
        public static final int hyberry_input_live_title = 2131427411;
        public static final int hyberry_input_phone = 2131427412;
        public static final int hyberry_input_verify_code = 2131427413;
        public static final int hyberry_is_agree_rule = 2131427414;
        public static final int hyberry_line = 2131427415;
        public static final int hyberry_line_title = 2131427416;
        public static final int hyberry_live_endlive_notice = 2131427417;
        public static final int hyberry_live_message_empty = 2131427418;
        public static final int hyberry_live_munber_unit = 2131427419;
        public static final int hyberry_live_notifination_content = 2131427420;
        public static final int hyberry_live_title_hint = 2131427421;
        public static final int hyberry_living_start_alert_title = 2131427422;
        public static final int hyberry_living_sys_tips = 2131427423;
        public static final int hyberry_login_phone_hint = 2131427424;
        public static final int hyberry_login_rule = 2131427425;
        public static final int hyberry_login_tips = 2131427426;
        public static final int hyberry_not_found_picture = 2131427427;
        public static final int hyberry_perssiom_tips = 2131427428;
        public static final int hyberry_phone_format_error = 2131427429;
        public static final int hyberry_props_to_presenter = 2131427430;
        public static final int hyberry_rate_blue = 2131427431;
        public static final int hyberry_rate_high = 2131427432;
        public static final int hyberry_rate_smooth = 2131427433;
        public static final int hyberry_rate_super = 2131427434;
        public static final int hyberry_rate_title = 2131427435;
        public static final int hyberry_re_send_verify_code = 2131427436;
        public static final int hyberry_send_verify_code = 2131427437;
        public static final int hyberry_string_ellipsis_end = 2131427438;
        public static final int hyberry_system_notice = 2131427439;
        public static final int hyberry_text_new_msg = 2131427440;
        public static final int hyberry_version = 2131427441;
        public static final int hyberry_vip_enter_live_room = 2131427442;
        public static final int hyberry_webview_scheme = 2131427443;
        public static final int i_known = 2131427444;
        public static final int install_qq_group_tips = 2131427445;
        public static final int live_no_network = 2131427446;
        public static final int login_again = 2131427447;
        public static final int login_in_other_equipment = 2131427448;
        public static final int logout_passwd_changed = 2131427449;
        public static final int male = 2131427450;
        public static final int messages = 2131427451;
        public static final int modify_nick_name_content_illegal = 2131427452;
        public static final int modify_nick_name_input_nickname = 2131427453;
        public static final int network_error = 2131427454;
        public static final int network_error_retry = 2131427455;
        public static final int network_tips = 2131427456;
        public static final int no_web_browser_found = 2131427457;
        public static final int none = 2131427458;
        public static final int not_found_picture = 2131427459;
        public static final int not_support_change_decode_on_hardware_error = 2131427460;
        public static final int not_support_change_decode_on_line_error = 2131427461;
        public static final int ok = 2131427462;
        public static final int omx_decoder_error = 2131427463;
        public static final int online_service = 2131427464;
        public static final int press_again_to_exit = 2131427465;
        public static final int pull_refresh_loading_tips = 2131427466;
        public static final int refresh = 2131427467;
        public static final int reject = 2131427468;
        public static final int release = 2131427469;
        public static final int save = 2131427470;
        public static final int send = 2131427471;
        public static final int setting_not_support_omx = 2131427472;
        public static final int sex_female = 2131427473;
        public static final int sex_male = 2131427474;
        public static final int splash_skip = 2131427475;
        public static final int ssl_error = 2131427476;
        public static final int submit = 2131427477;
        public static final int success_bind_mobile = 2131427478;
        public static final int success_register = 2131427479;
        public static final int success_reset_pwd = 2131427480;
        public static final int third_login_cancel = 2131427481;
        public static final int third_login_fail = 2131427482;
        public static final int tips = 2131427483;
        public static final int unisdk_alert_dialog_info = 2131427484;
        public static final int unisdk_alert_dialog_positive = 2131427485;
        public static final int unisdk_alert_dialog_tips = 2131427486;
        public static final int unisdk_protocol_accept = 2131427487;
        public static final int unisdk_protocol_confirm = 2131427488;
        public static final int unisdk_protocol_reject = 2131427489;
        public static final int unisdk_protocol_title = 2131427490;
        public static final int unknow_error_please_try = 2131427491;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492864;
        public static final int AppTheme = 2131492865;
        public static final int AppTheme2 = 2131492867;
        public static final int AppTheme_Live_Living2 = 2131492866;
        public static final int NoActionBar = 2131492869;
        public static final int NoActionBar2 = 2131492870;
        public static final int NotificationText = 2131492871;
        public static final int NotificationTitle = 2131492872;
        public static final int Theme_Dialog_Kiwi = 2131492873;
        public static final int UniAlertDialog = 2131492874;
        public static final int UniAlertDialog_AlertDialog = 2131492887;
        public static final int UniAlertDialog_AntiAddiction = 2131492875;
        public static final int UniAlertDialog_AntiAddiction_FontTheme = 2131492876;
        public static final int UniAlertDialog_AntiAddiction_FontTheme_H13 = 2131492877;
        public static final int UniAlertDialog_AntiAddiction_FontTheme_H15 = 2131492878;
        public static final int UniAlertDialog_FontTheme = 2131492879;
        public static final int UniAlertDialog_FontTheme_H15 = 2131492880;
        public static final int UniAlertDialog_FontTheme_H16 = 2131492881;
        public static final int UniAlertDialog_Shadow = 2131492882;
        public static final int UniAlertDialog_Shadow_02 = 2131492883;
        public static final int UniAlertDialog_Window = 2131492884;
        public static final int UniAlertDialog_Window_02 = 2131492885;
        public static final int UniAlertDialog_Window_02_Dialog = 2131492886;
        public static final int Widget_Button_Kiwi = 2131492891;
        public static final int Widget_Dialog = 2131492892;
        public static final int Widget_EditText_Kiwi = 2131492893;
        public static final int Widget_FullScreenUp = 2131492894;
        public static final int Widget_ImageButton_Kiwi = 2131492895;
        public static final int Widget_Live_Dialog = 2131492896;
        public static final int Widget_ProgressBar_Kiwi = 2131492897;
        public static final int Widget_TextView_Kiwi = 2131492898;
        public static final int hyberry_Widget_Dialog = 2131492899;
        public static final int hyberry_Widget_InputTitle_Dialog = 2131492900;
        public static final int hyberry_Widget_LiveList_Dialog = 2131492902;
        public static final int hyberry_Widget_Live_DialogFullscreen = 2131492901;
        public static final int hyberry_Widget_Loading_Dialog = 2131492903;
        public static final int unisdk_protocol_dialog = 2131492904;
        public static final int unisdk_webview_dialog = 2131492905;

        private style() {
        }
    }

    public static final class styleable {
        public static final int PasswordInputView_bg_focus = 0;
        public static final int PasswordInputView_bg_normal = 1;
        public static final int PasswordInputView_pivBorderColor = 2;
        public static final int PasswordInputView_pivBorderRadius = 3;
        public static final int PasswordInputView_pivBorderWidth = 4;
        public static final int PasswordInputView_pivPaddingWidth = 5;
        public static final int PasswordInputView_pivPasswordColor = 6;
        public static final int PasswordInputView_pivPasswordLength = 7;
        public static final int PasswordInputView_pivPasswordRadius = 8;
        public static final int PasswordInputView_pivPasswordSize = 9;
        public static final int PasswordInputView_pivPasswordWidth = 10;
        public static final int RatioImageView_riv_height = 0;
        public static final int RatioImageView_riv_height_to_width_ratio = 1;
        public static final int RatioImageView_riv_is_height_fix_drawable_size_ratio = 2;
        public static final int RatioImageView_riv_is_width_fix_drawable_size_ratio = 3;
        public static final int RatioImageView_riv_max_height_when_height_fix_drawable = 4;
        public static final int RatioImageView_riv_max_width_when_width_fix_drawable = 5;
        public static final int RatioImageView_riv_width = 6;
        public static final int RatioImageView_riv_width_to_height_ratio = 7;
        public static final int ShapeImageView_siv_border_color = 0;
        public static final int ShapeImageView_siv_border_size = 1;
        public static final int ShapeImageView_siv_round_radius = 2;
        public static final int ShapeImageView_siv_round_radius_leftBottom = 3;
        public static final int ShapeImageView_siv_round_radius_leftTop = 4;
        public static final int ShapeImageView_siv_round_radius_rightBottom = 5;
        public static final int ShapeImageView_siv_round_radius_rightTop = 6;
        public static final int ShapeImageView_siv_shape = 7;
        public static final int View_injectListener = 0;
        public static final int View_sel_background = 1;
        public static final int View_sel_background_border_color = 2;
        public static final int View_sel_background_border_pressed = 3;
        public static final int View_sel_background_border_selected = 4;
        public static final int View_sel_background_border_width = 5;
        public static final int View_sel_background_corner_bottomLeft = 6;
        public static final int View_sel_background_corner_bottomRight = 7;
        public static final int View_sel_background_corner_topLeft = 8;
        public static final int View_sel_background_corner_topRight = 9;
        public static final int View_sel_background_corners = 10;
        public static final int View_sel_background_pressed = 11;
        public static final int View_sel_background_ripple = 12;
        public static final int View_sel_background_ripple_mask = 13;
        public static final int View_sel_background_ripple_mask_corner_bottomLeft = 14;
        public static final int View_sel_background_ripple_mask_corner_bottomRight = 15;
        public static final int View_sel_background_ripple_mask_corner_topLeft = 16;
        public static final int View_sel_background_ripple_mask_corner_topRight = 17;
        public static final int View_sel_background_ripple_mask_corners = 18;
        public static final int View_sel_background_ripple_mask_shape = 19;
        public static final int View_sel_background_selected = 20;
        public static final int View_sel_background_shape = 21;
        public static final int[] PasswordInputView = new int[]{2130837504, 2130837505, 2130837507, 2130837508,
                2130837509, 2130837510, 2130837511, 2130837512, 2130837513, 2130837514, 2130837515};
        public static final int[] RatioImageView = new int[]{2130837516, 2130837517, 2130837518, 2130837519,
                2130837520, 2130837521, 2130837522, 2130837523};
        public static final int[] ShapeImageView = new int[]{2130837545, 2130837546, 2130837547, 2130837548,
                2130837549, 2130837550, 2130837551, 2130837552};
        public static final int[] View = new int[]{2130837506, 2130837524, 2130837525, 2130837526, 2130837527,
                2130837528, 2130837529, 2130837530, 2130837531, 2130837532, 2130837533, 2130837534, 2130837535,
                2130837536, 2130837537, 2130837538, 2130837539, 2130837540, 2130837541, 2130837542, 2130837543,
                2130837544};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131623936;

        private xml() {
        }
    }
}
