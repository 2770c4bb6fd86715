package com.netease.pm02;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int CountryCodes = 0x7f010000;

    public static final int unisdk_country_codes = 0x7f010001;
  }

  public static final class attr {
    private attr() {}

    public static final int bg_focus = 0x7f020000;

    public static final int bg_normal = 0x7f020001;

    public static final int injectListener = 0x7f020002;

    public static final int pivBorderColor = 0x7f020003;

    public static final int pivBorderRadius = 0x7f020004;

    public static final int pivBorderWidth = 0x7f020005;

    public static final int pivPaddingWidth = 0x7f020006;

    public static final int pivPasswordColor = 0x7f020007;

    public static final int pivPasswordLength = 0x7f020008;

    public static final int pivPasswordRadius = 0x7f020009;

    public static final int pivPasswordSize = 0x7f02000a;

    public static final int pivPasswordWidth = 0x7f02000b;

    public static final int riv_height = 0x7f02000c;

    public static final int riv_height_to_width_ratio = 0x7f02000d;

    public static final int riv_is_height_fix_drawable_size_ratio = 0x7f02000e;

    public static final int riv_is_width_fix_drawable_size_ratio = 0x7f02000f;

    public static final int riv_max_height_when_height_fix_drawable = 0x7f020010;

    public static final int riv_max_width_when_width_fix_drawable = 0x7f020011;

    public static final int riv_width = 0x7f020012;

    public static final int riv_width_to_height_ratio = 0x7f020013;

    public static final int sel_background = 0x7f020014;

    public static final int sel_background_border_color = 0x7f020015;

    public static final int sel_background_border_pressed = 0x7f020016;

    public static final int sel_background_border_selected = 0x7f020017;

    public static final int sel_background_border_width = 0x7f020018;

    public static final int sel_background_corner_bottomLeft = 0x7f020019;

    public static final int sel_background_corner_bottomRight = 0x7f02001a;

    public static final int sel_background_corner_topLeft = 0x7f02001b;

    public static final int sel_background_corner_topRight = 0x7f02001c;

    public static final int sel_background_corners = 0x7f02001d;

    public static final int sel_background_pressed = 0x7f02001e;

    public static final int sel_background_ripple = 0x7f02001f;

    public static final int sel_background_ripple_mask = 0x7f020020;

    public static final int sel_background_ripple_mask_corner_bottomLeft = 0x7f020021;

    public static final int sel_background_ripple_mask_corner_bottomRight = 0x7f020022;

    public static final int sel_background_ripple_mask_corner_topLeft = 0x7f020023;

    public static final int sel_background_ripple_mask_corner_topRight = 0x7f020024;

    public static final int sel_background_ripple_mask_corners = 0x7f020025;

    public static final int sel_background_ripple_mask_shape = 0x7f020026;

    public static final int sel_background_selected = 0x7f020027;

    public static final int sel_background_shape = 0x7f020028;

    public static final int siv_border_color = 0x7f020029;

    public static final int siv_border_size = 0x7f02002a;

    public static final int siv_round_radius = 0x7f02002b;

    public static final int siv_round_radius_leftBottom = 0x7f02002c;

    public static final int siv_round_radius_leftTop = 0x7f02002d;

    public static final int siv_round_radius_rightBottom = 0x7f02002e;

    public static final int siv_round_radius_rightTop = 0x7f02002f;

    public static final int siv_shape = 0x7f020030;
  }

  public static final class bool {
    private bool() {}

    public static final int unisdk__config_landscape = 0x7f030000;

    public static final int unisdk_common_isTablet = 0x7f030001;
  }

  public static final class color {
    private color() {}

    public static final int colorAccent = 0x7f040000;

    public static final int colorPrimary = 0x7f040001;

    public static final int colorPrimaryDark = 0x7f040002;

    public static final int color_e8e8ed = 0x7f040003;

    public static final int color_ececec = 0x7f040004;

    public static final int divider = 0x7f040005;

    public static final int gray22 = 0x7f040006;

    public static final int gray66 = 0x7f040007;

    public static final int hyberry_black = 0x7f040008;

    public static final int hyberry_black_transparent_10 = 0x7f040009;

    public static final int hyberry_black_transparent_15 = 0x7f04000a;

    public static final int hyberry_black_transparent_20 = 0x7f04000b;

    public static final int hyberry_black_transparent_30 = 0x7f04000c;

    public static final int hyberry_black_transparent_40 = 0x7f04000d;

    public static final int hyberry_black_transparent_50 = 0x7f04000e;

    public static final int hyberry_black_transparent_60 = 0x7f04000f;

    public static final int hyberry_black_transparent_70 = 0x7f040010;

    public static final int hyberry_black_transparent_80 = 0x7f040011;

    public static final int hyberry_black_transparent_90 = 0x7f040012;

    public static final int hyberry_color_090909_transparency_80 = 0x7f040013;

    public static final int hyberry_color_0E0E0E = 0x7f040014;

    public static final int hyberry_color_222222 = 0x7f040015;

    public static final int hyberry_color_333333 = 0x7f040016;

    public static final int hyberry_color_3D3D3D_transparency_80 = 0x7f040017;

    public static final int hyberry_color_4A90E2 = 0x7f040018;

    public static final int hyberry_color_555555 = 0x7f040019;

    public static final int hyberry_color_666666 = 0x7f04001a;

    public static final int hyberry_color_888888 = 0x7f04001b;

    public static final int hyberry_color_979797 = 0x7f04001c;

    public static final int hyberry_color_999999 = 0x7f04001d;

    public static final int hyberry_color_B9B9B9 = 0x7f04001e;

    public static final int hyberry_color_D3E0E7 = 0x7f04001f;

    public static final int hyberry_color_E1E1E1 = 0x7f040020;

    public static final int hyberry_color_E3E3E3 = 0x7f040021;

    public static final int hyberry_color_F7F7F7 = 0x7f040022;

    public static final int hyberry_color_F8F8F8 = 0x7f040023;

    public static final int hyberry_color_FF4949 = 0x7f040024;

    public static final int hyberry_color_a22f2f = 0x7f040025;

    public static final int hyberry_color_cdcdcd = 0x7f040026;

    public static final int hyberry_color_cfcfcf = 0x7f040027;

    public static final int hyberry_color_e8e8ed = 0x7f040028;

    public static final int hyberry_color_ececec = 0x7f040029;

    public static final int hyberry_color_f5f5f5 = 0x7f04002a;

    public static final int hyberry_color_ff8800 = 0x7f04002b;

    public static final int hyberry_color_ffa200 = 0x7f04002c;

    public static final int hyberry_color_ffa200_transparency_50 = 0x7f04002d;

    public static final int hyberry_color_fofofo = 0x7f04002e;

    public static final int hyberry_color_white = 0x7f04002f;

    public static final int hyberry_divider = 0x7f040030;

    public static final int hyberry_gray22 = 0x7f040031;

    public static final int hyberry_gray33 = 0x7f040032;

    public static final int hyberry_gray33_40 = 0x7f040033;

    public static final int hyberry_gray55 = 0x7f040034;

    public static final int hyberry_gray66 = 0x7f040035;

    public static final int hyberry_gray88 = 0x7f040036;

    public static final int hyberry_gray99 = 0x7f040037;

    public static final int hyberry_graycc = 0x7f040038;

    public static final int hyberry_orange = 0x7f040039;

    public static final int hyberry_pressed = 0x7f04003a;

    public static final int hyberry_text_orange = 0x7f04003b;

    public static final int hyberry_transparent = 0x7f04003c;

    public static final int hyberry_white = 0x7f04003d;

    public static final int hyberry_white_transparency_10_percent = 0x7f04003e;

    public static final int hyberry_white_transparency_15_percent = 0x7f04003f;

    public static final int hyberry_white_transparency_20_percent = 0x7f040040;

    public static final int hyberry_white_transparency_30_percent = 0x7f040041;

    public static final int hyberry_white_transparency_40_percent = 0x7f040042;

    public static final int hyberry_white_transparency_50_percent = 0x7f040043;

    public static final int hyberry_white_transparency_60_percent = 0x7f040044;

    public static final int hyberry_white_transparency_70_percent = 0x7f040045;

    public static final int hyberry_white_transparency_80_percent = 0x7f040046;

    public static final int hyberry_white_transparency_90_percent = 0x7f040047;

    public static final int hyberry_white_transparent_30 = 0x7f040048;

    public static final int hyberry_white_transparent_50 = 0x7f040049;

    public static final int hyberry_white_transparent_60 = 0x7f04004a;

    public static final int orange = 0x7f04004b;

    public static final int pressed = 0x7f04004c;

    public static final int staticSplashScreenBackgroundColor = 0x7f04004d;

    public static final int transparent = 0x7f04004e;

    public static final int unisdk__anti_addiction_font_13 = 0x7f04004f;

    public static final int unisdk__anti_addiction_font_15 = 0x7f040050;

    public static final int unisdk__font_h15 = 0x7f040051;

    public static final int unisdk__font_h15_pressed = 0x7f040052;

    public static final int unisdk__font_h16 = 0x7f040053;

    public static final int unisdk__transparent = 0x7f040054;

    public static final int unisdk_alert_dialog__selector_font_h15 = 0x7f040055;

    public static final int unisdk_protocol_color_dark_green = 0x7f040056;

    public static final int unisdk_protocol_color_dark_red = 0x7f040057;

    public static final int unisdk_protocol_color_light_green = 0x7f040058;

    public static final int unisdk_protocol_color_light_red = 0x7f040059;

    public static final int unisdk_protocol_color_white = 0x7f04005a;

    public static final int white = 0x7f04005b;
  }

  public static final class dimen {
    private dimen() {}

    public static final int common_btn_big_height = 0x7f050000;

    public static final int common_btn_new_small_height = 0x7f050001;

    public static final int hyberry_action_button_margin = 0x7f050002;

    public static final int hyberry_action_button_size = 0x7f050003;

    public static final int hyberry_action_menu_radius = 0x7f050004;

    public static final int unisdk__anti_addiction_dialog_width = 0x7f050005;

    public static final int unisdk__anti_addiction_font_13 = 0x7f050006;

    public static final int unisdk__anti_addiction_font_15 = 0x7f050007;

    public static final int unisdk__btn_02_height = 0x7f050008;

    public static final int unisdk__btn_02_width = 0x7f050009;

    public static final int unisdk__dialog_content_max_height = 0x7f05000a;

    public static final int unisdk__font_h15 = 0x7f05000b;

    public static final int unisdk__font_h16 = 0x7f05000c;

    public static final int unisdk__shadow_btn_02_landscape_height = 0x7f05000d;

    public static final int unisdk__space_10 = 0x7f05000e;

    public static final int unisdk__space_15 = 0x7f05000f;

    public static final int unisdk__space_20 = 0x7f050010;

    public static final int unisdk__space_5 = 0x7f050011;

    public static final int unisdk__space_53 = 0x7f050012;

    public static final int unisdk__space_6 = 0x7f050013;

    public static final int unisdk__space_9 = 0x7f050014;

    public static final int unisdk__window_inner_02_height = 0x7f050015;

    public static final int unisdk__window_inner_02_width = 0x7f050016;

    public static final int unisdk_protocol_view_bottom_height = 0x7f050017;

    public static final int unisdk_protocol_view_btn_width = 0x7f050018;

    public static final int unisdk_protocol_view_top_height = 0x7f050019;
  }

  public static final class drawable {
    private drawable() {}

    public static final int animation_progress = 0x7f060001;

    public static final int app_banner = 0x7f060002;

    public static final int background_edit_focused = 0x7f060003;

    public static final int background_edit_normal = 0x7f060004;

    public static final int background_to_pause = 0x7f060005;

    public static final int background_to_pause_selector = 0x7f060006;

    public static final int background_to_resume = 0x7f060007;

    public static final int background_to_resume_selector = 0x7f060008;

    public static final int base_presenter_avatar_default = 0x7f060009;

    public static final int default_photo_circle = 0x7f06000a;

    public static final int download_progress_horizontal = 0x7f06000b;

    public static final int face11 = 0x7f06000c;

    public static final int face16 = 0x7f06000d;

    public static final int face2 = 0x7f06000e;

    public static final int face6 = 0x7f06000f;

    public static final int hyberrry_empty_list_icon = 0x7f060010;

    public static final int hyberry_anchor_modify_nickname_btn = 0x7f060011;

    public static final int hyberry_anchor_recruit_bg = 0x7f060012;

    public static final int hyberry_anchor_recruit_bg_land = 0x7f060013;

    public static final int hyberry_anchor_recruit_bg_port = 0x7f060014;

    public static final int hyberry_anchor_recruit_horn = 0x7f060015;

    public static final int hyberry_anchor_recruit_horn_small = 0x7f060016;

    public static final int hyberry_anchor_recruit_target = 0x7f060017;

    public static final int hyberry_anchor_recruit_target_small = 0x7f060018;

    public static final int hyberry_audience_count_icon = 0x7f060019;

    public static final int hyberry_audio_pause_water = 0x7f06001a;

    public static final int hyberry_back_icon = 0x7f06001b;

    public static final int hyberry_banner = 0x7f06001c;

    public static final int hyberry_banner_land = 0x7f06001d;

    public static final int hyberry_banner_large = 0x7f06001e;

    public static final int hyberry_checkbox_checked = 0x7f06001f;

    public static final int hyberry_checkbox_uncheck = 0x7f060020;

    public static final int hyberry_close_icon = 0x7f060021;

    public static final int hyberry_code_normal = 0x7f060022;

    public static final int hyberry_code_selected = 0x7f060023;

    public static final int hyberry_common_button_bg = 0x7f060024;

    public static final int hyberry_common_button_circle_bg = 0x7f060025;

    public static final int hyberry_common_checkbox = 0x7f060026;

    public static final int hyberry_common_frame = 0x7f060027;

    public static final int hyberry_component_bg = 0x7f060028;

    public static final int hyberry_component_start_live_btn = 0x7f060029;

    public static final int hyberry_component_target = 0x7f06002a;

    public static final int hyberry_continuelive_btn = 0x7f06002b;

    public static final int hyberry_continuelive_btn_normal = 0x7f06002c;

    public static final int hyberry_continuelive_btn_pressed = 0x7f06002d;

    public static final int hyberry_default_cover = 0x7f06002e;

    public static final int hyberry_delete = 0x7f06002f;

    public static final int hyberry_delete_nickname_icon = 0x7f060030;

    public static final int hyberry_delete_nickname_icon_normal = 0x7f060031;

    public static final int hyberry_delete_nickname_icon_pressed = 0x7f060032;

    public static final int hyberry_end_live_bg = 0x7f060033;

    public static final int hyberry_end_live_bg_land = 0x7f060034;

    public static final int hyberry_end_live_btn = 0x7f060035;

    public static final int hyberry_floating_back = 0x7f060036;

    public static final int hyberry_floating_bg_game = 0x7f060037;

    public static final int hyberry_floating_bg_moble = 0x7f060038;

    public static final int hyberry_floating_close_danmu = 0x7f060039;

    public static final int hyberry_floating_close_normal = 0x7f06003a;

    public static final int hyberry_floating_count = 0x7f06003b;

    public static final int hyberry_floating_danmu_icon = 0x7f06003c;

    public static final int hyberry_floating_full_screen = 0x7f06003d;

    public static final int hyberry_floating_fullscreen_normal = 0x7f06003e;

    public static final int hyberry_floating_fullscreen_pressed = 0x7f06003f;

    public static final int hyberry_floating_open_danmu = 0x7f060040;

    public static final int hyberry_floating_player_loading = 0x7f060041;

    public static final int hyberry_floating_send_msg = 0x7f060042;

    public static final int hyberry_floating_subscribe = 0x7f060043;

    public static final int hyberry_floating_video_fresh = 0x7f060044;

    public static final int hyberry_floating_video_water_mark = 0x7f060045;

    public static final int hyberry_floating_voice_close_normal = 0x7f060046;

    public static final int hyberry_floating_voice_close_pressed = 0x7f060047;

    public static final int hyberry_floating_voice_icon = 0x7f060048;

    public static final int hyberry_floating_voice_open_normal = 0x7f060049;

    public static final int hyberry_floating_voice_open_pressed = 0x7f06004a;

    public static final int hyberry_fragment_bg = 0x7f06004b;

    public static final int hyberry_fragment_bg2 = 0x7f06004c;

    public static final int hyberry_home_btn = 0x7f06004d;

    public static final int hyberry_home_btn_normal = 0x7f06004e;

    public static final int hyberry_home_btn_pressed = 0x7f06004f;

    public static final int hyberry_huya_logo = 0x7f060050;

    public static final int hyberry_huya_logo_notext = 0x7f060051;

    public static final int hyberry_icon_list_empty = 0x7f060052;

    public static final int hyberry_item_live_list_cover_bg = 0x7f060053;

    public static final int hyberry_item_live_list_mask = 0x7f060054;

    public static final int hyberry_kaihei_arrow = 0x7f060055;

    public static final int hyberry_kaihei_btn = 0x7f060056;

    public static final int hyberry_kaihei_notopen_btn = 0x7f060057;

    public static final int hyberry_kaihei_open_btn = 0x7f060058;

    public static final int hyberry_kaihei_toast_bg = 0x7f060059;

    public static final int hyberry_live_chat_contract_btn = 0x7f06005a;

    public static final int hyberry_live_chat_expand_btn = 0x7f06005b;

    public static final int hyberry_live_chat_expand_btn_normal = 0x7f06005c;

    public static final int hyberry_live_chat_expand_btn_pressed = 0x7f06005d;

    public static final int hyberry_live_item_new_msg = 0x7f06005e;

    public static final int hyberry_login_bg = 0x7f06005f;

    public static final int hyberry_mic_ban_btn = 0x7f060060;

    public static final int hyberry_mic_ban_btn_normal = 0x7f060061;

    public static final int hyberry_mic_ban_btn_pressed = 0x7f060062;

    public static final int hyberry_mic_ban_icon = 0x7f060063;

    public static final int hyberry_mic_btn = 0x7f060064;

    public static final int hyberry_mic_btn_normal = 0x7f060065;

    public static final int hyberry_mic_btn_pressed = 0x7f060066;

    public static final int hyberry_modify_nickname_input_bg = 0x7f060067;

    public static final int hyberry_modify_nickname_pay_selected = 0x7f060068;

    public static final int hyberry_msg_preview_aaronli = 0x7f060069;

    public static final int hyberry_net_speed_bg = 0x7f06006a;

    public static final int hyberry_network_error = 0x7f06006b;

    public static final int hyberry_pause_live_bg = 0x7f06006c;

    public static final int hyberry_pause_live_bg_land = 0x7f06006d;

    public static final int hyberry_pauselive_btn = 0x7f06006e;

    public static final int hyberry_pauselive_btn_normal = 0x7f06006f;

    public static final int hyberry_pauselive_btn_pressed = 0x7f060070;

    public static final int hyberry_pay_bean = 0x7f060071;

    public static final int hyberry_pay_bean_normal = 0x7f060072;

    public static final int hyberry_pay_bean_selected = 0x7f060073;

    public static final int hyberry_phone_normal = 0x7f060074;

    public static final int hyberry_phone_selected = 0x7f060075;

    public static final int hyberry_preview_guide_bg_down = 0x7f060076;

    public static final int hyberry_preview_guide_bg_up = 0x7f060077;

    public static final int hyberry_preview_guide_close = 0x7f060078;

    public static final int hyberry_pub_black_round_corner_bg = 0x7f060079;

    public static final int hyberry_resolution_bg = 0x7f06007a;

    public static final int hyberry_resolution_list_bg = 0x7f06007b;

    public static final int hyberry_resolution_text_color = 0x7f06007c;

    public static final int hyberry_save_nickname_btn_bg = 0x7f06007d;

    public static final int hyberry_select_line_item_bg = 0x7f06007e;

    public static final int hyberry_selector_alert_btn_bg = 0x7f06007f;

    public static final int hyberry_selector_code_icon = 0x7f060080;

    public static final int hyberry_selector_phone_icon = 0x7f060081;

    public static final int hyberry_shape_alert_bg = 0x7f060082;

    public static final int hyberry_shape_bg_ffa200_radius_25 = 0x7f060083;

    public static final int hyberry_shape_bg_white_20_radius_25 = 0x7f060084;

    public static final int hyberry_shape_bg_white_60_radius_10 = 0x7f060085;

    public static final int hyberry_shape_bg_white_60_radius_13 = 0x7f060086;

    public static final int hyberry_shape_bg_white_80_radius_100 = 0x7f060087;

    public static final int hyberry_shape_chat_container_bg = 0x7f060088;

    public static final int hyberry_shape_component_bg = 0x7f060089;

    public static final int hyberry_start_live_btn = 0x7f06008a;

    public static final int hyberry_start_live_btn_bg = 0x7f06008b;

    public static final int hyberry_start_live_btn_large = 0x7f06008c;

    public static final int hyberry_start_live_btn_small = 0x7f06008d;

    public static final int hyberry_start_live_btn_tip = 0x7f06008e;

    public static final int hyberry_start_live_floating_icon = 0x7f06008f;

    public static final int hyberry_start_live_normal = 0x7f060090;

    public static final int hyberry_start_live_pressed = 0x7f060091;

    public static final int hyberry_stoplive_btn = 0x7f060092;

    public static final int hyberry_stoplive_btn_normal = 0x7f060093;

    public static final int hyberry_stoplive_btn_pressed = 0x7f060094;

    public static final int hyberry_switch_camera_icon = 0x7f060095;

    public static final int hyberry_target_down_icon = 0x7f060096;

    public static final int hyberry_target_up_icon = 0x7f060097;

    public static final int hyberry_unlogin_icon = 0x7f060098;

    public static final int hyberry_user_num_bg = 0x7f060099;

    public static final int hyberry_user_num_icon = 0x7f06009a;

    public static final int hyberry_video_rate_bg = 0x7f06009b;

    public static final int hyberry_webview_loading = 0x7f06009c;

    public static final int hyberry_webview_loading_anim = 0x7f06009d;

    public static final int ic_launcher_background = 0x7f06009e;

    public static final int ic_launcher_foreground = 0x7f06009f;

    public static final int icon_close = 0x7f0600a0;

    public static final int icon_close_press = 0x7f0600a1;

    public static final int icon_download = 0x7f0600a2;

    public static final int icon_presenter_avatar_default = 0x7f0600a3;

    public static final int icon_progress = 0x7f0600a4;

    public static final int icon_share = 0x7f0600a5;

    public static final int icon_share_press = 0x7f0600a6;

    public static final int mtp_huya_download_icon = 0x7f0600a7;

    public static final int mtp_huya_notification_icon = 0x7f0600a8;

    public static final int natural = 0x7f0600a9;

    public static final int netease_mpay__assistant_background = 0x7f0600aa;

    public static final int progress_loading_1 = 0x7f0600ab;

    public static final int progress_loading_2 = 0x7f0600ac;

    public static final int progress_loading_3 = 0x7f0600ad;

    public static final int progress_loading_4 = 0x7f0600ae;

    public static final int progress_loading_5 = 0x7f0600af;

    public static final int progress_loading_6 = 0x7f0600b0;

    public static final int progress_loading_7 = 0x7f0600b1;

    public static final int progress_loading_8 = 0x7f0600b2;

    public static final int remoteviews_notification_icon = 0x7f0600b3;

    public static final int selector_alert_btn_bg = 0x7f0600b4;

    public static final int shape_alert_bg = 0x7f0600b5;

    public static final int state_background_edit = 0x7f0600b6;

    public static final int state_button_default = 0x7f0600b7;

    public static final int summer = 0x7f0600b8;

    public static final int sweetness = 0x7f0600b9;

    public static final int text_cursor = 0x7f0600ba;

    public static final int uni_comm_btn = 0x7f0600bb;

    public static final int uni_comm_form_bkg = 0x7f0600bc;

    public static final int uni_comm_ibtn_close = 0x7f0600bd;

    public static final int uni_comm_ibtn_eyes = 0x7f0600be;

    public static final int uni_comm_ic_account = 0x7f0600bf;

    public static final int uni_comm_ic_close_normal = 0x7f0600c0;

    public static final int uni_comm_ic_close_pressed = 0x7f0600c1;

    public static final int uni_comm_ic_delete = 0x7f0600c2;

    public static final int uni_comm_ic_eye_close = 0x7f0600c3;

    public static final int uni_comm_ic_eye_open = 0x7f0600c4;

    public static final int uni_comm_ic_password = 0x7f0600c5;

    public static final int uni_comm_tiffany_bkg_normal = 0x7f0600c6;

    public static final int uni_comm_tiffany_bkg_pressed = 0x7f0600c7;

    public static final int uni_comm_white_bkg = 0x7f0600c8;

    public static final int unisdk_alert_dialog__img_bg = 0x7f0600c9;

    public static final int unisdk_alert_dialog__negative_btn = 0x7f0600ca;

    public static final int unisdk_alert_dialog__negative_btn_normal = 0x7f0600cb;

    public static final int unisdk_alert_dialog__negative_btn_pressed = 0x7f0600cc;

    public static final int unisdk_alert_dialog__positive_btn = 0x7f0600cd;

    public static final int unisdk_alert_dialog__positive_btn_normal = 0x7f0600ce;

    public static final int unisdk_alert_dialog__positive_btn_pressed = 0x7f0600cf;

    public static final int unisdk_protocol_green_btn_selector = 0x7f0600d0;

    public static final int unisdk_protocol_left = 0x7f0600d1;

    public static final int unisdk_protocol_left_white = 0x7f0600d2;

    public static final int unisdk_protocol_line = 0x7f0600d3;

    public static final int unisdk_protocol_logo = 0x7f0600d4;

    public static final int unisdk_protocol_logo_envoy = 0x7f0600d5;

    public static final int unisdk_protocol_logo_long = 0x7f0600d6;

    public static final int unisdk_protocol_red_btn_selector = 0x7f0600d7;

    public static final int unisdk_protocol_right = 0x7f0600d8;

    public static final int unisdk_protocol_right_white = 0x7f0600d9;

    public static final int unisdk_push_icon = 0x7f0600da;

    public static final int unisdk_webview_close = 0x7f0600db;

    public static final int unity_static_splash = 0x7f0600dc;

    public static final int water_mark = 0x7f0600dd;
  }

  public static final class id {
    private id() {}

    public static final int animation_message = 0x7f070000;

    public static final int button_divider_a = 0x7f070001;

    public static final int button_divider_b = 0x7f070002;

    public static final int button_divider_c = 0x7f070003;

    public static final int button_negative = 0x7f070004;

    public static final int button_neutral = 0x7f070005;

    public static final int button_positive = 0x7f070006;

    public static final int cb_rule = 0x7f070007;

    public static final int channel_chat_browser = 0x7f070008;

    public static final int channel_chat_new_msg = 0x7f070009;

    public static final int chat_line = 0x7f07000a;

    public static final int chat_normal = 0x7f07000b;

    public static final int circle = 0x7f07000c;

    public static final int container = 0x7f07000d;

    public static final int contract_btn = 0x7f07000e;

    public static final int ctb_title_bar = 0x7f07000f;

    public static final int custom_view = 0x7f070010;

    public static final int danmu_container = 0x7f070011;

    public static final int down_icon = 0x7f070012;

    public static final int edit_live_title = 0x7f070013;

    public static final int edit_phone = 0x7f070014;

    public static final int edit_verify_code = 0x7f070015;

    public static final int empty_ly = 0x7f070016;

    public static final int et_nickname = 0x7f070017;

    public static final int expand_btn = 0x7f070018;

    public static final int fake = 0x7f070019;

    public static final int fl_anthor_component = 0x7f07001a;

    public static final int fl_anthor_recruit = 0x7f07001b;

    public static final int fl_component_small = 0x7f07001c;

    public static final int fl_main = 0x7f07001d;

    public static final int fl_pay_gold_btn = 0x7f07001e;

    public static final int fl_pay_sliver_btn = 0x7f07001f;

    public static final int fl_webview = 0x7f070020;

    public static final int floating_close = 0x7f070021;

    public static final int floating_danmu = 0x7f070022;

    public static final int floating_fullScreen = 0x7f070023;

    public static final int floating_input = 0x7f070024;

    public static final int floating_left = 0x7f070025;

    public static final int floating_loading = 0x7f070026;

    public static final int floating_prompt = 0x7f070027;

    public static final int floating_prompt1 = 0x7f070028;

    public static final int floating_right = 0x7f070029;

    public static final int floating_send_msg = 0x7f07002a;

    public static final int floating_video_bg = 0x7f07002b;

    public static final int floating_video_player = 0x7f07002c;

    public static final int floating_video_playerView = 0x7f07002d;

    public static final int floating_voice_close = 0x7f07002e;

    public static final int gl_floating_barrage = 0x7f07002f;

    public static final int huya_udb_cancel_btn = 0x7f070030;

    public static final int huya_udb_webview = 0x7f070031;

    public static final int input_empty = 0x7f070032;

    public static final int input_et = 0x7f070033;

    public static final int input_ly = 0x7f070034;

    public static final int iv_aaronli = 0x7f070035;

    public static final int iv_audience = 0x7f070036;

    public static final int iv_avatar = 0x7f070037;

    public static final int iv_back = 0x7f070038;

    public static final int iv_clear = 0x7f070039;

    public static final int iv_close = 0x7f07003a;

    public static final int iv_cover = 0x7f07003b;

    public static final int iv_delete = 0x7f07003c;

    public static final int iv_kaihei = 0x7f07003d;

    public static final int iv_kaihei_arrow = 0x7f07003e;

    public static final int iv_logo = 0x7f07003f;

    public static final int iv_switch_camera = 0x7f070040;

    public static final int iv_tick = 0x7f070041;

    public static final int line = 0x7f070042;

    public static final int ll_anchor = 0x7f070043;

    public static final int ll_avatar = 0x7f070044;

    public static final int ll_empty = 0x7f070045;

    public static final int ll_kaihei = 0x7f070046;

    public static final int ll_line_list = 0x7f070047;

    public static final int ll_live_data = 0x7f070048;

    public static final int ll_live_list = 0x7f070049;

    public static final int ll_main = 0x7f07004a;

    public static final int ll_rate_list = 0x7f07004b;

    public static final int ll_resolution = 0x7f07004c;

    public static final int ll_small_window = 0x7f07004d;

    public static final int ll_start_live = 0x7f07004e;

    public static final int ll_subscribe = 0x7f07004f;

    public static final int ll_switch_resolution = 0x7f070050;

    public static final int ll_title = 0x7f070051;

    public static final int lv_resolution = 0x7f070052;

    public static final int message = 0x7f070053;

    public static final int message_divider = 0x7f070054;

    public static final int msg_container = 0x7f070055;

    public static final int oval = 0x7f070056;

    public static final int pb_load_more = 0x7f070057;

    public static final int playview_container = 0x7f070058;

    public static final int progressBar1 = 0x7f070059;

    public static final int protocol_agree_tv = 0x7f07005a;

    public static final int protocol_center_layout = 0x7f07005b;

    public static final int rect = 0x7f07005c;

    public static final int remeber_cb = 0x7f07005d;

    public static final int ring = 0x7f07005e;

    public static final int rl_anthor_recruit_small = 0x7f07005f;

    public static final int rv_line_list = 0x7f070060;

    public static final int rv_live_list = 0x7f070061;

    public static final int rv_rate_list = 0x7f070062;

    public static final int sig_text_view = 0x7f070063;

    public static final int srl_live_list = 0x7f070064;

    public static final int sv_camera = 0x7f070065;

    public static final int sv_modify_nickname = 0x7f070066;

    public static final int tip_tv = 0x7f070067;

    public static final int title = 0x7f070068;

    public static final int title_bar = 0x7f070069;

    public static final int title_divider = 0x7f07006a;

    public static final int tool_main_btn = 0x7f07006b;

    public static final int tool_news_num = 0x7f07006c;

    public static final int tool_user_num = 0x7f07006d;

    public static final int top_bar = 0x7f07006e;

    public static final int tv_anchor_name = 0x7f07006f;

    public static final int tv_anthor_recruit_small = 0x7f070070;

    public static final int tv_audience_count = 0x7f070071;

    public static final int tv_back = 0x7f070072;

    public static final int tv_component_small = 0x7f070073;

    public static final int tv_component_start_live_small = 0x7f070074;

    public static final int tv_default_small = 0x7f070075;

    public static final int tv_edit_nickname_cost_tips = 0x7f070076;

    public static final int tv_exception_msg = 0x7f070077;

    public static final int tv_exit = 0x7f070078;

    public static final int tv_get_verify_code = 0x7f070079;

    public static final int tv_gift_count = 0x7f07007a;

    public static final int tv_has_subscribe = 0x7f07007b;

    public static final int tv_kaihei_toast = 0x7f07007c;

    public static final int tv_line = 0x7f07007d;

    public static final int tv_live_desc = 0x7f07007e;

    public static final int tv_live_duration = 0x7f07007f;

    public static final int tv_live_share = 0x7f070080;

    public static final int tv_load_more = 0x7f070081;

    public static final int tv_loading = 0x7f070082;

    public static final int tv_login = 0x7f070083;

    public static final int tv_login_rule = 0x7f070084;

    public static final int tv_modify_rule = 0x7f070085;

    public static final int tv_new_fans = 0x7f070086;

    public static final int tv_nickname = 0x7f070087;

    public static final int tv_num = 0x7f070088;

    public static final int tv_peak_viewer = 0x7f070089;

    public static final int tv_rate = 0x7f07008a;

    public static final int tv_resolution = 0x7f07008b;

    public static final int tv_resolution_title = 0x7f07008c;

    public static final int tv_save_nick = 0x7f07008d;

    public static final int tv_send = 0x7f07008e;

    public static final int tv_start_live = 0x7f07008f;

    public static final int tv_start_live_small = 0x7f070090;

    public static final int tv_subscribe = 0x7f070091;

    public static final int tv_tag = 0x7f070092;

    public static final int tv_title = 0x7f070093;

    public static final int uni_comm_btn_exit = 0x7f070094;

    public static final int uni_comm_btn_login = 0x7f070095;

    public static final int uni_comm_btn_order_fail = 0x7f070096;

    public static final int uni_comm_btn_order_suc = 0x7f070097;

    public static final int uni_comm_btn_order_unknown = 0x7f070098;

    public static final int uni_comm_btn_protocol_agree = 0x7f070099;

    public static final int uni_comm_btn_protocol_confirm = 0x7f07009a;

    public static final int uni_comm_btn_protocol_reject = 0x7f07009b;

    public static final int uni_comm_btn_todo = 0x7f07009c;

    public static final int uni_comm_edit_account = 0x7f07009d;

    public static final int uni_comm_edit_psw = 0x7f07009e;

    public static final int uni_comm_ibtn_cancel_apis = 0x7f07009f;

    public static final int uni_comm_ibtn_cancel_exit = 0x7f0700a0;

    public static final int uni_comm_ibtn_cancel_manager = 0x7f0700a1;

    public static final int uni_comm_ibtn_cancel_protocol = 0x7f0700a2;

    public static final int uni_comm_ibtn_cancel_usrinfo = 0x7f0700a3;

    public static final int uni_comm_ic_account_left = 0x7f0700a4;

    public static final int uni_comm_ic_account_right = 0x7f0700a5;

    public static final int uni_comm_ic_cancel_login = 0x7f0700a6;

    public static final int uni_comm_ic_cancel_pay = 0x7f0700a7;

    public static final int uni_comm_ic_psw_left = 0x7f0700a8;

    public static final int uni_comm_ic_psw_right = 0x7f0700a9;

    public static final int uni_comm_id_apis = 0x7f0700aa;

    public static final int uni_comm_id_logout = 0x7f0700ab;

    public static final int uni_comm_id_orders = 0x7f0700ac;

    public static final int uni_comm_tv_apis1 = 0x7f0700ad;

    public static final int uni_comm_tv_apis2 = 0x7f0700ae;

    public static final int uni_comm_tv_pid = 0x7f0700af;

    public static final int uni_comm_tv_price = 0x7f0700b0;

    public static final int uni_comm_tv_product_info = 0x7f0700b1;

    public static final int uni_comm_tv_usrinfo = 0x7f0700b2;

    public static final int uni_comm_tv_usrinfo_title = 0x7f0700b3;

    public static final int unisdk__alert_btn_divider = 0x7f0700b4;

    public static final int unisdk__alert_dialog_footer = 0x7f0700b5;

    public static final int unisdk__alert_dialog_selector = 0x7f0700b6;

    public static final int unisdk__alert_message = 0x7f0700b7;

    public static final int unisdk__alert_negative = 0x7f0700b8;

    public static final int unisdk__alert_positive = 0x7f0700b9;

    public static final int unisdk__alert_title = 0x7f0700ba;

    public static final int unisdk_protocol_accept_btn = 0x7f0700bb;

    public static final int unisdk_protocol_accept_ll = 0x7f0700bc;

    public static final int unisdk_protocol_botttom_layout = 0x7f0700bd;

    public static final int unisdk_protocol_confirm_btn = 0x7f0700be;

    public static final int unisdk_protocol_confirm_ll = 0x7f0700bf;

    public static final int unisdk_protocol_left_btn = 0x7f0700c0;

    public static final int unisdk_protocol_logo_iv = 0x7f0700c1;

    public static final int unisdk_protocol_page_tv = 0x7f0700c2;

    public static final int unisdk_protocol_reject_btn = 0x7f0700c3;

    public static final int unisdk_protocol_reject_ll = 0x7f0700c4;

    public static final int unisdk_protocol_right_btn = 0x7f0700c5;

    public static final int unisdk_protocol_title_tv = 0x7f0700c6;

    public static final int unisdk_protocol_top_layout = 0x7f0700c7;

    public static final int unisdk_protocol_tv = 0x7f0700c8;

    public static final int unitySurfaceView = 0x7f0700c9;

    public static final int up_icon = 0x7f0700ca;

    public static final int v_bg = 0x7f0700cb;

    public static final int video_playerview = 0x7f0700cc;

    public static final int view_layout = 0x7f0700cd;

    public static final int view_pager = 0x7f0700ce;

    public static final int vs_network_exception = 0x7f0700cf;

    public static final int water_mark = 0x7f0700d0;
  }

  public static final class layout {
    private layout() {}

    public static final int huya_udb_login_webview = 0x7f080000;

    public static final int hyberry_activity_player = 0x7f080001;

    public static final int hyberry_activity_player_portrait = 0x7f080002;

    public static final int hyberry_activity_webview = 0x7f080003;

    public static final int hyberry_camera_echo_dialog = 0x7f080004;

    public static final int hyberry_floating_view_edit = 0x7f080005;

    public static final int hyberry_fragment_alert_window_tip = 0x7f080006;

    public static final int hyberry_fragment_end_live = 0x7f080007;

    public static final int hyberry_fragment_end_live_land = 0x7f080008;

    public static final int hyberry_fragment_line_list = 0x7f080009;

    public static final int hyberry_fragment_line_list_portrait = 0x7f08000a;

    public static final int hyberry_fragment_live_list = 0x7f08000b;

    public static final int hyberry_fragment_live_list_land = 0x7f08000c;

    public static final int hyberry_fragment_login = 0x7f08000d;

    public static final int hyberry_fragment_login_land = 0x7f08000e;

    public static final int hyberry_fragment_modify_nick_name = 0x7f08000f;

    public static final int hyberry_fragment_modify_nick_name_land = 0x7f080010;

    public static final int hyberry_input_live_title_dialog = 0x7f080011;

    public static final int hyberry_item_header_view = 0x7f080012;

    public static final int hyberry_item_live_list = 0x7f080013;

    public static final int hyberry_item_load_more = 0x7f080014;

    public static final int hyberry_item_resolution_list = 0x7f080015;

    public static final int hyberry_layout_common_top_bar = 0x7f080016;

    public static final int hyberry_layout_common_top_bar_land = 0x7f080017;

    public static final int hyberry_layout_kaihei_window = 0x7f080018;

    public static final int hyberry_layout_kaihei_window_not_login = 0x7f080019;

    public static final int hyberry_layout_network_error = 0x7f08001a;

    public static final int hyberry_layout_resolution_window = 0x7f08001b;

    public static final int hyberry_layout_small_window = 0x7f08001c;

    public static final int hyberry_layout_small_window_land = 0x7f08001d;

    public static final int hyberry_live_alert = 0x7f08001e;

    public static final int hyberry_live_alert_portrait = 0x7f08001f;

    public static final int hyberry_live_alert_view = 0x7f080020;

    public static final int hyberry_loading_dialog = 0x7f080021;

    public static final int hyberry_pub_live_message_board = 0x7f080022;

    public static final int hyberry_pub_live_message_item = 0x7f080023;

    public static final int hyberry_pub_live_message_item_small = 0x7f080024;

    public static final int hyberry_pub_tool_message_board = 0x7f080025;

    public static final int hyberry_pub_tool_message_list = 0x7f080026;

    public static final int hyberry_pub_tool_message_preview = 0x7f080027;

    public static final int hyberry_service_tool_menu_layout = 0x7f080028;

    public static final int hyberry_small_window_preview_guide_down = 0x7f080029;

    public static final int hyberry_small_window_preview_guide_up = 0x7f08002a;

    public static final int hyberry_video_line_item = 0x7f08002b;

    public static final int hyberry_view_danmu = 0x7f08002c;

    public static final int hyberry_view_player = 0x7f08002d;

    public static final int hyberry_view_player_portrait = 0x7f08002e;

    public static final int hyberry_view_player_ui = 0x7f08002f;

    public static final int hyberry_view_player_ui_portait = 0x7f080030;

    public static final int live_alert = 0x7f080031;

    public static final int live_alert_portrait = 0x7f080032;

    public static final int uni_comm_apis = 0x7f080033;

    public static final int uni_comm_exit = 0x7f080034;

    public static final int uni_comm_login = 0x7f080035;

    public static final int uni_comm_manager = 0x7f080036;

    public static final int uni_comm_pay = 0x7f080037;

    public static final int uni_comm_protocol = 0x7f080038;

    public static final int uni_comm_uerinfo = 0x7f080039;

    public static final int unisdk_alert_dialog_view = 0x7f08003a;

    public static final int unisdk_login_loading_progressdialog = 0x7f08003b;

    public static final int unisdk_protocol_view = 0x7f08003c;

    public static final int unisdk_webview_progressdialog = 0x7f08003d;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int app_icon = 0x7f090000;

    public static final int app_icon_round = 0x7f090001;

    public static final int ic_launcher = 0x7f090002;

    public static final int ic_launcher_round = 0x7f090003;
  }

  public static final class raw {
    private raw() {}

    public static final int kwbridge = 0x7f0a0000;
  }

  public static final class string {
    private string() {}

    public static final int AUTH_REQUIRE_TITLE = 0x7f0b0000;

    public static final int CHOOSE_IMAGE = 0x7f0b0001;

    public static final int DOWNLOAD_STARTED = 0x7f0b0002;

    public static final int EXTERNAL_WRITE_PERMISSION_LACK = 0x7f0b0003;

    public static final int FreeformWindowOrientation_landscape = 0x7f0b0004;

    public static final int FreeformWindowOrientation_portrait = 0x7f0b0005;

    public static final int FreeformWindowSize_maximize = 0x7f0b0006;

    public static final int FreeformWindowSize_phone = 0x7f0b0007;

    public static final int FreeformWindowSize_tablet = 0x7f0b0008;

    public static final int INVALID_URL = 0x7f0b0009;

    public static final int LOADING = 0x7f0b000a;

    public static final int PASSWORD = 0x7f0b000b;

    public static final int SAVE_IMAGE = 0x7f0b000c;

    public static final int USERNAME = 0x7f0b000d;

    public static final int account_ban = 0x7f0b000e;

    public static final int action_bar_certification = 0x7f0b000f;

    public static final int activity_center_registration = 0x7f0b0010;

    public static final int alert_get_line_failed = 0x7f0b0011;

    public static final int alright = 0x7f0b0012;

    public static final int anchor_feedback = 0x7f0b0013;

    public static final int app_name = 0x7f0b0014;

    public static final int barrage_blue = 0x7f0b0015;

    public static final int barrage_brown = 0x7f0b0016;

    public static final int barrage_cyanogen = 0x7f0b0017;

    public static final int barrage_dark_brown = 0x7f0b0018;

    public static final int barrage_fast = 0x7f0b0019;

    public static final int barrage_flash = 0x7f0b001a;

    public static final int barrage_gray = 0x7f0b001b;

    public static final int barrage_green = 0x7f0b001c;

    public static final int barrage_horizontal = 0x7f0b001d;

    public static final int barrage_orange = 0x7f0b001e;

    public static final int barrage_pink = 0x7f0b001f;

    public static final int barrage_vertical = 0x7f0b0020;

    public static final int barrage_yellow = 0x7f0b0021;

    public static final int cancel = 0x7f0b0022;

    public static final int confirm = 0x7f0b0023;

    public static final int create_channel = 0x7f0b0024;

    public static final int delete = 0x7f0b0025;

    public static final int dividend_empty = 0x7f0b0026;

    public static final int done = 0x7f0b0027;

    public static final int download_cancel = 0x7f0b0028;

    public static final int download_compeleted = 0x7f0b0029;

    public static final int download_failed = 0x7f0b002a;

    public static final int download_file_not_exist = 0x7f0b002b;

    public static final int download_md5_failed = 0x7f0b002c;

    public static final int download_pause = 0x7f0b002d;

    public static final int download_waiting = 0x7f0b002e;

    public static final int edit = 0x7f0b002f;

    public static final int encode = 0x7f0b0030;

    public static final int end = 0x7f0b0031;

    public static final int exception_tip = 0x7f0b0032;

    public static final int exit = 0x7f0b0033;

    public static final int export_ef_alert_cancel = 0x7f0b0034;

    public static final int export_ef_alert_confirm = 0x7f0b0035;

    public static final int export_ef_alert_message = 0x7f0b0036;

    public static final int export_ef_alert_title = 0x7f0b0037;

    public static final int feedback_prefix = 0x7f0b0038;

    public static final int female = 0x7f0b0039;

    public static final int floating_oppo_audio_with_no_video_tip = 0x7f0b003a;

    public static final int floating_vivo_audio_with_no_video_tip = 0x7f0b003b;

    public static final int game_view_content_description = 0x7f0b003c;

    public static final int h264Type = 0x7f0b003d;

    public static final int h265Type = 0x7f0b003e;

    public static final int hy_fb_appid = 0x7f0b003f;

    public static final int hyberry_agree_rule = 0x7f0b0040;

    public static final int hyberry_alert_window_permission_huya_remeber = 0x7f0b0041;

    public static final int hyberry_alert_window_permission_huya_tip = 0x7f0b0042;

    public static final int hyberry_alert_window_permission_huya_vivo_tip = 0x7f0b0043;

    public static final int hyberry_alert_window_permission_huya_vivo_tip_title = 0x7f0b0044;

    public static final int hyberry_appid = 0x7f0b0045;

    public static final int hyberry_appkey = 0x7f0b0046;

    public static final int hyberry_appkey_hiido = 0x7f0b0047;

    public static final int hyberry_appkey_hiido_debug = 0x7f0b0048;

    public static final int hyberry_barrage_send_tip = 0x7f0b0049;

    public static final int hyberry_channel = 0x7f0b004a;

    public static final int hyberry_default_live_desc = 0x7f0b004b;

    public static final int hyberry_default_nick_name = 0x7f0b004c;

    public static final int hyberry_empty_live_list = 0x7f0b004d;

    public static final int hyberry_enter_live_room = 0x7f0b004e;

    public static final int hyberry_floating_click_to_refresh = 0x7f0b004f;

    public static final int hyberry_format_living_share_msg = 0x7f0b0050;

    public static final int hyberry_get_channel_fail = 0x7f0b0051;

    public static final int hyberry_get_presenter_config_fail = 0x7f0b0052;

    public static final int hyberry_input_live_title = 0x7f0b0053;

    public static final int hyberry_input_phone = 0x7f0b0054;

    public static final int hyberry_input_verify_code = 0x7f0b0055;

    public static final int hyberry_is_agree_rule = 0x7f0b0056;

    public static final int hyberry_line = 0x7f0b0057;

    public static final int hyberry_line_title = 0x7f0b0058;

    public static final int hyberry_live_endlive_notice = 0x7f0b0059;

    public static final int hyberry_live_message_empty = 0x7f0b005a;

    public static final int hyberry_live_munber_unit = 0x7f0b005b;

    public static final int hyberry_live_notifination_content = 0x7f0b005c;

    public static final int hyberry_live_title_hint = 0x7f0b005d;

    public static final int hyberry_living_start_alert_title = 0x7f0b005e;

    public static final int hyberry_living_sys_tips = 0x7f0b005f;

    public static final int hyberry_login_phone_hint = 0x7f0b0060;

    public static final int hyberry_login_rule = 0x7f0b0061;

    public static final int hyberry_login_tips = 0x7f0b0062;

    public static final int hyberry_not_found_picture = 0x7f0b0063;

    public static final int hyberry_perssiom_tips = 0x7f0b0064;

    public static final int hyberry_phone_format_error = 0x7f0b0065;

    public static final int hyberry_props_to_presenter = 0x7f0b0066;

    public static final int hyberry_rate_blue = 0x7f0b0067;

    public static final int hyberry_rate_high = 0x7f0b0068;

    public static final int hyberry_rate_smooth = 0x7f0b0069;

    public static final int hyberry_rate_super = 0x7f0b006a;

    public static final int hyberry_rate_title = 0x7f0b006b;

    public static final int hyberry_re_send_verify_code = 0x7f0b006c;

    public static final int hyberry_send_verify_code = 0x7f0b006d;

    public static final int hyberry_string_ellipsis_end = 0x7f0b006e;

    public static final int hyberry_system_notice = 0x7f0b006f;

    public static final int hyberry_text_new_msg = 0x7f0b0070;

    public static final int hyberry_version = 0x7f0b0071;

    public static final int hyberry_vip_enter_live_room = 0x7f0b0072;

    public static final int hyberry_webview_scheme = 0x7f0b0073;

    public static final int i_known = 0x7f0b0074;

    public static final int install_qq_group_tips = 0x7f0b0075;

    public static final int live_no_network = 0x7f0b0076;

    public static final int login_again = 0x7f0b0077;

    public static final int login_in_other_equipment = 0x7f0b0078;

    public static final int logout_passwd_changed = 0x7f0b0079;

    public static final int male = 0x7f0b007a;

    public static final int messages = 0x7f0b007b;

    public static final int modify_nick_name_content_illegal = 0x7f0b007c;

    public static final int modify_nick_name_input_nickname = 0x7f0b007d;

    public static final int network_error = 0x7f0b007e;

    public static final int network_error_retry = 0x7f0b007f;

    public static final int network_tips = 0x7f0b0080;

    public static final int no_web_browser_found = 0x7f0b0081;

    public static final int none = 0x7f0b0082;

    public static final int not_found_picture = 0x7f0b0083;

    public static final int not_support_change_decode_on_hardware_error = 0x7f0b0084;

    public static final int not_support_change_decode_on_line_error = 0x7f0b0085;

    public static final int ok = 0x7f0b0086;

    public static final int omx_decoder_error = 0x7f0b0087;

    public static final int online_service = 0x7f0b0088;

    public static final int press_again_to_exit = 0x7f0b0089;

    public static final int pull_refresh_loading_tips = 0x7f0b008a;

    public static final int refresh = 0x7f0b008b;

    public static final int reject = 0x7f0b008c;

    public static final int release = 0x7f0b008d;

    public static final int save = 0x7f0b008e;

    public static final int send = 0x7f0b008f;

    public static final int setting_not_support_omx = 0x7f0b0090;

    public static final int sex_female = 0x7f0b0091;

    public static final int sex_male = 0x7f0b0092;

    public static final int splash_skip = 0x7f0b0093;

    public static final int ssl_error = 0x7f0b0094;

    public static final int submit = 0x7f0b0095;

    public static final int success_bind_mobile = 0x7f0b0096;

    public static final int success_register = 0x7f0b0097;

    public static final int success_reset_pwd = 0x7f0b0098;

    public static final int third_login_cancel = 0x7f0b0099;

    public static final int third_login_fail = 0x7f0b009a;

    public static final int tips = 0x7f0b009b;

    public static final int unisdk_alert_dialog_info = 0x7f0b009c;

    public static final int unisdk_alert_dialog_positive = 0x7f0b009d;

    public static final int unisdk_alert_dialog_tips = 0x7f0b009e;

    public static final int unisdk_protocol_accept = 0x7f0b009f;

    public static final int unisdk_protocol_confirm = 0x7f0b00a0;

    public static final int unisdk_protocol_reject = 0x7f0b00a1;

    public static final int unisdk_protocol_title = 0x7f0b00a2;

    public static final int unknow_error_please_try = 0x7f0b00a3;
  }

  public static final class style {
    private style() {}

    public static final int AppBaseTheme = 0x7f0c0000;

    public static final int AppTheme = 0x7f0c0001;

    public static final int AppTheme2 = 0x7f0c0003;

    public static final int AppTheme_Live_Living2 = 0x7f0c0002;

    public static final int BaseUnityTheme = 0x7f0c0004;

    public static final int NoActionBar = 0x7f0c0005;

    public static final int NoActionBar2 = 0x7f0c0006;

    public static final int NotificationText = 0x7f0c0007;

    public static final int NotificationTitle = 0x7f0c0008;

    public static final int Theme_Dialog_Kiwi = 0x7f0c0009;

    public static final int UniAlertDialog = 0x7f0c000a;

    public static final int UniAlertDialog_AlertDialog = 0x7f0c0017;

    public static final int UniAlertDialog_AntiAddiction = 0x7f0c000b;

    public static final int UniAlertDialog_AntiAddiction_FontTheme = 0x7f0c000c;

    public static final int UniAlertDialog_AntiAddiction_FontTheme_H13 = 0x7f0c000d;

    public static final int UniAlertDialog_AntiAddiction_FontTheme_H15 = 0x7f0c000e;

    public static final int UniAlertDialog_FontTheme = 0x7f0c000f;

    public static final int UniAlertDialog_FontTheme_H15 = 0x7f0c0010;

    public static final int UniAlertDialog_FontTheme_H16 = 0x7f0c0011;

    public static final int UniAlertDialog_Shadow = 0x7f0c0012;

    public static final int UniAlertDialog_Shadow_02 = 0x7f0c0013;

    public static final int UniAlertDialog_Window = 0x7f0c0014;

    public static final int UniAlertDialog_Window_02 = 0x7f0c0015;

    public static final int UniAlertDialog_Window_02_Dialog = 0x7f0c0016;

    public static final int UniCommTransparent = 0x7f0c0018;

    public static final int UnityThemeSelector = 0x7f0c0019;

    public static final int UnityThemeSelector_Translucent = 0x7f0c001a;

    public static final int Widget_Button_Kiwi = 0x7f0c001b;

    public static final int Widget_Dialog = 0x7f0c001c;

    public static final int Widget_EditText_Kiwi = 0x7f0c001d;

    public static final int Widget_FullScreenUp = 0x7f0c001e;

    public static final int Widget_ImageButton_Kiwi = 0x7f0c001f;

    public static final int Widget_Live_Dialog = 0x7f0c0020;

    public static final int Widget_ProgressBar_Kiwi = 0x7f0c0021;

    public static final int Widget_TextView_Kiwi = 0x7f0c0022;

    public static final int hyberry_Widget_Dialog = 0x7f0c0023;

    public static final int hyberry_Widget_InputTitle_Dialog = 0x7f0c0024;

    public static final int hyberry_Widget_LiveList_Dialog = 0x7f0c0026;

    public static final int hyberry_Widget_Live_DialogFullscreen = 0x7f0c0025;

    public static final int hyberry_Widget_Loading_Dialog = 0x7f0c0027;

    public static final int unisdk_protocol_dialog = 0x7f0c0028;

    public static final int unisdk_webview_dialog = 0x7f0c0029;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] PasswordInputView = {
      0x7f020000, 0x7f020001, 0x7f020003, 0x7f020004, 0x7f020005,
      0x7f020006, 0x7f020007, 0x7f020008, 0x7f020009, 0x7f02000a,
      0x7f02000b
    };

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

    public static final int[] RatioImageView = {
      0x7f02000c, 0x7f02000d, 0x7f02000e, 0x7f02000f, 0x7f020010,
      0x7f020011, 0x7f020012, 0x7f020013
    };

    public static final int RatioImageView_riv_height = 0;

    public static final int RatioImageView_riv_height_to_width_ratio = 1;

    public static final int RatioImageView_riv_is_height_fix_drawable_size_ratio = 2;

    public static final int RatioImageView_riv_is_width_fix_drawable_size_ratio = 3;

    public static final int RatioImageView_riv_max_height_when_height_fix_drawable = 4;

    public static final int RatioImageView_riv_max_width_when_width_fix_drawable = 5;

    public static final int RatioImageView_riv_width = 6;

    public static final int RatioImageView_riv_width_to_height_ratio = 7;

    public static final int[] ShapeImageView = {
      0x7f020029, 0x7f02002a, 0x7f02002b, 0x7f02002c, 0x7f02002d,
      0x7f02002e, 0x7f02002f, 0x7f020030
    };

    public static final int ShapeImageView_siv_border_color = 0;

    public static final int ShapeImageView_siv_border_size = 1;

    public static final int ShapeImageView_siv_round_radius = 2;

    public static final int ShapeImageView_siv_round_radius_leftBottom = 3;

    public static final int ShapeImageView_siv_round_radius_leftTop = 4;

    public static final int ShapeImageView_siv_round_radius_rightBottom = 5;

    public static final int ShapeImageView_siv_round_radius_rightTop = 6;

    public static final int ShapeImageView_siv_shape = 7;

    public static final int[] View = {
      0x7f020002, 0x7f020014, 0x7f020015, 0x7f020016, 0x7f020017,
      0x7f020018, 0x7f020019, 0x7f02001a, 0x7f02001b, 0x7f02001c,
      0x7f02001d, 0x7f02001e, 0x7f02001f, 0x7f020020, 0x7f020021,
      0x7f020022, 0x7f020023, 0x7f020024, 0x7f020025, 0x7f020026,
      0x7f020027, 0x7f020028
    };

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
  }

  public static final class xml {
    private xml() {}

    public static final int network_security_config = 0x7f0e0000;
  }
}
