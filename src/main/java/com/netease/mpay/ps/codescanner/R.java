package com.netease.mpay.ps.codescanner;

public final class R {
   
    public static final class attr {
    }
    
    public static final class bool {
        
        public static final int unisdk__config_landscape=0x7f030000;
        
        public static final int unisdk_common_isTablet=0x7f030001;
    }
    
    public static final class color {
        
        public static final int unisdk__anti_addiction_font_13=0x7f04004f;
        
        public static final int unisdk__anti_addiction_font_15=0x7f040050;
        public static final int unisdk__font_h15=0x7f040051;
        public static final int unisdk__font_h15_pressed=0x7f040052;
        public static final int unisdk__font_h16=0x7f040053;
        public static final int unisdk__transparent=0x7f040054;
        public static final int unisdk_alert_dialog__selector_font_h15=0x7f040055;
        
        public static final int unisdk_protocol_color_dark_green=0x7f040056;
        public static final int unisdk_protocol_color_dark_red=0x7f040057;
        public static final int unisdk_protocol_color_light_green=0x7f040058;
        public static final int unisdk_protocol_color_light_red=0x7f040059;
        public static final int unisdk_protocol_color_white=0x7f04005a;
        
        public static final int netease_mpay_ps_codescanner__alert_background_color=0x7f040105;
        public static final int netease_mpay_ps_codescanner__alert_button_font_color=0x7f040107;
        public static final int netease_mpay_ps_codescanner__alert_divider_color=0x7f040108;
        public static final int netease_mpay_ps_codescanner__alert_message_color=0x7f040106;
        public static final int netease_mpay_ps_codescanner__background_color_black_transparent_09=0x7f040102;
        public static final int netease_mpay_ps_codescanner__button_white_background_pressed_color=0x7f040104;
        public static final int netease_mpay_ps_codescanner__color_black_transparent_09=0x7f0400fe;
        public static final int netease_mpay_ps_codescanner__color_gray_66=0x7f040100;
        public static final int netease_mpay_ps_codescanner__color_green=0x7f040101;
        public static final int netease_mpay_ps_codescanner__color_white=0x7f0400ff;
        public static final int netease_mpay_ps_codescanner__font_color_gray=0x7f040103;
    }
    
    public static final class dimen {
        
        public static final int unisdk__anti_addiction_dialog_width=0x7f050005;
        
        public static final int unisdk__anti_addiction_font_13=0x7f050006;
        public static final int unisdk__anti_addiction_font_15=0x7f050007;
        public static final int unisdk__btn_02_height=0x7f050008;
        public static final int unisdk__btn_02_width=0x7f050009;
        public static final int unisdk__dialog_content_max_height=0x7f05000a;
        public static final int unisdk__font_h15=0x7f05000b;
        public static final int unisdk__font_h16=0x7f05000c;
        public static final int unisdk__shadow_btn_02_landscape_height=0x7f05000d;
        public static final int unisdk__space_10=0x7f05000e;
        public static final int unisdk__space_15=0x7f05000f;
        public static final int unisdk__space_20=0x7f050010;
        public static final int unisdk__space_5=0x7f050011;
        public static final int unisdk__space_53=0x7f050012;
        public static final int unisdk__space_6=0x7f050013;
        public static final int unisdk__space_9=0x7f050014;
        public static final int unisdk__window_inner_02_height=0x7f050015;
        public static final int unisdk__window_inner_02_width=0x7f050016;
        
        public static final int unisdk_protocol_view_bottom_height=0x7f050017;
        public static final int unisdk_protocol_view_btn_width=0x7f050018;
        public static final int unisdk_protocol_view_top_height=0x7f050019;
        
        public static final int netease_mpay_ps_codescanner__alert_dialog_button_height=0x7f0500dc;
        public static final int netease_mpay_ps_codescanner__login_alert_dialog_button_margin_top=0x7f0500e2;
        public static final int netease_mpay_ps_codescanner__login_alert_dialog_corner=0x7f0500e3;
        public static final int netease_mpay_ps_codescanner__login_alert_dialog_message_margin_top=0x7f0500e1;
        public static final int netease_mpay_ps_codescanner__login_alert_dialog_message_text=0x7f0500e5;
        public static final int netease_mpay_ps_codescanner__login_alert_dialog_paddding_left=0x7f0500df;
        public static final int netease_mpay_ps_codescanner__login_alert_dialog_paddding_right=0x7f0500e0;
        public static final int netease_mpay_ps_codescanner__login_alert_dialog_paddding_top=0x7f0500de;
        public static final int netease_mpay_ps_codescanner__login_alert_dialog_title_text=0x7f0500e4;
        public static final int netease_mpay_ps_codescanner__login_alert_dialog_width=0x7f0500dd;
        public static final int netease_mpay_ps_codescanner__login_panel_padding_horizontal=0x7f0500e6;
        public static final int netease_mpay_ps_codescanner__login_panel_padding_vertical=0x7f0500e7;
        public static final int netease_mpay_ps_codescanner__login_scancode_err_dialog_width=0x7f0500e9;
        public static final int netease_mpay_ps_codescanner__login_text_normal=0x7f0500e8;
    }
    
    public static final class drawable {
        
        public static final int unisdk_alert_dialog__img_bg=0x7f0600c9;
        public static final int unisdk_alert_dialog__negative_btn=0x7f0600ca;
        public static final int unisdk_alert_dialog__negative_btn_normal=0x7f0600cb;
        public static final int unisdk_alert_dialog__negative_btn_pressed=0x7f0600cc;
        public static final int unisdk_alert_dialog__positive_btn=0x7f0600cd;
        public static final int unisdk_alert_dialog__positive_btn_normal=0x7f0600ce;
        public static final int unisdk_alert_dialog__positive_btn_pressed=0x7f0600cf;
        public static final int unisdk_protocol_green_btn_selector=0x7f0600d0;
        public static final int unisdk_protocol_left=0x7f0600d1;
        public static final int unisdk_protocol_left_white=0x7f0600d2;
        public static final int unisdk_protocol_line=0x7f0600d3;
        public static final int unisdk_protocol_logo=0x7f0600d4;
        public static final int unisdk_protocol_logo_envoy=0x7f0600d5;
        public static final int unisdk_protocol_logo_long=0x7f0600d6;
        public static final int unisdk_protocol_red_btn_selector=0x7f0600d7;
        public static final int unisdk_protocol_right=0x7f0600d8;
        public static final int unisdk_protocol_right_white=0x7f0600d9;
        public static final int unisdk_webview_close=0x7f0600db;
        
        public static final int netease_mpay_ps_codescanner__alert_dialog_background=0x7f0603e0;
        public static final int netease_mpay_ps_codescanner__alert_dialog_left_button=0x7f0603e1;
        public static final int netease_mpay_ps_codescanner__alert_dialog_left_button_state_pressed=0x7f0603e2;
        public static final int netease_mpay_ps_codescanner__alert_dialog_right_button=0x7f0603e3;
        public static final int netease_mpay_ps_codescanner__alert_dialog_right_button_state_pressed=0x7f0603e4;
        public static final int netease_mpay_ps_codescanner__alert_dialog_single_button=0x7f0603e5;
        public static final int netease_mpay_ps_codescanner__alert_dialog_single_button_state_pressed=0x7f0603e6;
    }
    
    public static final class id {
        
        public static final int unisdk__alert_btn_divider=0x7f0700b4;
        public static final int unisdk__alert_dialog_footer=0x7f0700b5;
        public static final int unisdk__alert_dialog_selector=0x7f0700b6;
        public static final int unisdk__alert_message=0x7f0700b7;
        public static final int unisdk__alert_negative=0x7f0700b8;
        public static final int unisdk__alert_positive=0x7f0700b9;
        public static final int unisdk__alert_title=0x7f0700ba;
        
        public static final int unisdk_protocol_botttom_layout=0x7f0700bd;
        public static final int unisdk_protocol_logo_iv=0x7f0700c1;
        public static final int unisdk_protocol_left_btn=0x7f0700c0;
        public static final int unisdk_protocol_right_btn=0x7f0700c5;
        public static final int unisdk_protocol_title_tv=0x7f0700c6;
        public static final int unisdk_protocol_page_tv=0x7f0700c2;
        public static final int unisdk_protocol_top_layout=0x7f0700c7;
        public static final int unisdk_protocol_tv=0x7f0700c8;
        
        public static final int unisdk_protocol_accept_ll=0x7f0700bc;
        public static final int unisdk_protocol_accept_btn=0x7f0700bb;
        public static final int unisdk_protocol_confirm_ll=0x7f0700bf;
        public static final int unisdk_protocol_confirm_btn=0x7f0700be;
        public static final int unisdk_protocol_reject_ll=0x7f0700c4;
        public static final int unisdk_protocol_reject_btn=0x7f0700c3;
        
        public static final int protocol_center_layout=0x7f07005b;
        public static final int protocol_agree_tv=0x7f07005a;
        
        public static final int progressBar1=0x7f070059;
        
        public static final int netease_mpay_ps_codescanner__alert_title=0x7f07026d;
        public static final int netease_mpay_ps_codescanner__alert_positive=0x7f070271;
        public static final int netease_mpay_ps_codescanner__button_dividing_line=0x7f070270;
        public static final int netease_mpay_ps_codescanner__alert_negative=0x7f07026f;
        public static final int netease_mpay_ps_codescanner__alert_message=0x7f07026e;
        public static final int netease_mpay_ps_codescanner__login_alert_dialog=0x7f07026c;
        public static final int netease_mpay_ps_codescanner__login_text=0x7f070272;
    }
    
    public static final class layout {
        
        public static final int unisdk_alert_dialog_view=0x7f08003a;
        
        public static final int unisdk_protocol_view=0x7f08003c;
        
        public static final int unisdk_webview_progressdialog=0x7f08003d;
        
        public static final int netease_mpay_ps_codescanner__login_progress_dialog=0x7f08009e;
        public static final int netease_mpay_ps_codescanner__login_alert_dialog=0x7f08009d;
    }
    
    public static final class string {
        
        public static final int unisdk_alert_dialog_info=0x7f0b009c;
        public static final int unisdk_alert_dialog_positive=0x7f0b009d;
        public static final int unisdk_alert_dialog_tips=0x7f0b009e;
        
        public static final int unisdk_protocol_accept=0x7f0b009f;
        public static final int unisdk_protocol_confirm=0x7f0b00a0;
        public static final int unisdk_protocol_reject=0x7f0b00a1;
        public static final int unisdk_protocol_title=0x7f0b00a2;
        
        public static final int netease_mpay_ps_codescanner__attention=0x7f0b01af;
        public static final int netease_mpay_ps_codescanner__confirmed=0x7f0b01b0;
        public static final int netease_mpay_ps_codescanner__cancel=0x7f0b01b1;
        public static final int netease_mpay_ps_codescanner__in_progress=0x7f0b01b2;
        public static final int netease_mpay_ps_codescanner__in_login_progress=0x7f0b01b3;
        public static final int netease_mpay_ps_codescanner__login_confirms=0x7f0b01b4;
        public static final int netease_mpay_ps_codescanner__network_err_illegal_param=0x7f0b01b5;
        public static final int netease_mpay_ps_codescanner__network_err_param_encoding=0x7f0b01b6;
        public static final int netease_mpay_ps_codescanner__network_err_server_status=0x7f0b01b7;
        public static final int netease_mpay_ps_codescanner__network_err_server_read=0x7f0b01b8;
        public static final int netease_mpay_ps_codescanner__network_err_client_protocol=0x7f0b01b9;
        public static final int netease_mpay_ps_codescanner__network_err_request_method=0x7f0b01ba;
        public static final int netease_mpay_ps_codescanner__network_err_fetchurl_others=0x7f0b01bb;
        public static final int netease_mpay_ps_codescanner__network_err_data_parsing=0x7f0b01bc;
        public static final int netease_mpay_ps_codescanner__network_err_cmwap_bad_network=0x7f0b01bd;
        public static final int netease_mpay_ps_codescanner__network_err_no_perr_certificate=0x7f0b01be;
        public static final int netease_mpay_ps_codescanner__network_err_no_perr_certificate_date_error=0x7f0b01bf;
        public static final int netease_mpay_ps_codescanner__network_err_invalid_url_address=0x7f0b01c0;
        public static final int netease_mpay_ps_codescanner__scan_err_payment_uid=0x7f0b01c1;
        public static final int netease_mpay_ps_codescanner__scan_err_qrcode=0x7f0b01c2;
    }
    
    public static final class style {
        
        public static final int unisdk_protocol_dialog=0x7f0c0028;
        
        public static final int unisdk_webview_dialog=0x7f0c0029;
        
        public static final int NeteaseUniSDK=0x7f0c00d4;
        
        public static final int NeteaseUniSDK_AntiAddiction=0x7f0c00d5;
        public static final int NeteaseUniSDK_AntiAddiction_FontTheme=0x7f0c00d6;
        public static final int NeteaseUniSDK_AntiAddiction_FontTheme_H13=0x7f0c00d7;
        public static final int NeteaseUniSDK_AntiAddiction_FontTheme_H15=0x7f0c00d8;
        public static final int NeteaseUniSDK_FontTheme=0x7f0c00d9;
        public static final int NeteaseUniSDK_FontTheme_H15=0x7f0c00da;
        public static final int NeteaseUniSDK_FontTheme_H16=0x7f0c00db;
        public static final int NeteaseUniSDK_Shadow=0x7f0c00dc;
        public static final int NeteaseUniSDK_Shadow_02=0x7f0c00dd;
        public static final int NeteaseUniSDK_Window=0x7f0c00de;
        public static final int NeteaseUniSDK_Window_02=0x7f0c00df;
        public static final int NeteaseUniSDK_Window_02_Dialog=0x7f0c00e0;
        public static final int NeteaseUniSDK_AlertDialog=0x7f0c00e1;
        
        public static final int NeteaseMpayCodeScanner_AlertDialog=0x7f0c01e6;
        public static final int NeteaseMpayCodeScanner_Login_ProgressDialog=0x7f0c01e7;
    }
}
