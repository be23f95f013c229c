package com.umeng.message.lib;

public final class R {
    private R() {}

    public static final class style {
        private style() {}
    
        public static final int Theme_UMDefault = 0x7f0e019d;
    
        public static final int VKAlertDialog = 0x7f0e01b2;
    
        public static final int VK_Transparent = 0x7f0e01b1;
    
        public static final int umeng_socialize_popup_dialog = 0x7f0e023b;
    }

    public static final class string {
        private string() {}
    
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f0d002c;
    
        public static final int com_facebook_image_download_unknown_error = 0x7f0d002d;
    
        public static final int com_facebook_internet_permission_error_message = 0x7f0d002e;
    
        public static final int com_facebook_internet_permission_error_title = 0x7f0d002f;
    
        public static final int com_facebook_like_button_liked = 0x7f0d0030;
    
        public static final int com_facebook_like_button_not_liked = 0x7f0d0031;
    
        public static final int com_facebook_loading = 0x7f0d0032;
    
        public static final int com_facebook_loginview_cancel_action = 0x7f0d0033;
    
        public static final int com_facebook_loginview_log_in_button = 0x7f0d0034;
    
        public static final int com_facebook_loginview_log_in_button_long = 0x7f0d0035;
    
        public static final int com_facebook_loginview_log_out_action = 0x7f0d0036;
    
        public static final int com_facebook_loginview_log_out_button = 0x7f0d0037;
    
        public static final int com_facebook_loginview_logged_in_as = 0x7f0d0038;
    
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f0d0039;
    
        public static final int com_facebook_requesterror_password_changed = 0x7f0d003a;
    
        public static final int com_facebook_requesterror_permissions = 0x7f0d003b;
    
        public static final int com_facebook_requesterror_reconnect = 0x7f0d003c;
    
        public static final int com_facebook_send_button_text = 0x7f0d003d;
    
        public static final int com_facebook_share_button_text = 0x7f0d003e;
    
        public static final int com_facebook_tooltip_default = 0x7f0d003f;
    
        public static final int foursquare_content = 0x7f0d0060;
    
        public static final int foursquare_no_client = 0x7f0d0061;
    
        public static final int foursquare_showword = 0x7f0d0062;
    
        public static final int kakao_content = 0x7f0d0065;
    
        public static final int kakao_no_client = 0x7f0d0066;
    
        public static final int kakao_no_content = 0x7f0d0067;
    
        public static final int kakao_showword = 0x7f0d0068;
    
        public static final int messenger_send_button_text = 0x7f0d006f;
    
        public static final int umeng_socialize_sharetodouban = 0x7f0d00a0;
    
        public static final int umeng_socialize_sharetolinkin = 0x7f0d00a1;
    
        public static final int umeng_socialize_sharetorenren = 0x7f0d00a2;
    
        public static final int umeng_socialize_sharetosina = 0x7f0d00a3;
    
        public static final int umeng_socialize_sharetotencent = 0x7f0d00a4;
    
        public static final int umeng_socialize_sharetotwitter = 0x7f0d00a5;
    
        public static final int vk_enter_captcha_text = 0x7f0d00a6;
    
        public static final int vk_name = 0x7f0d00a7;
    
        public static final int vk_new_message_text = 0x7f0d00a8;
    
        public static final int vk_new_post_settings = 0x7f0d00a9;
    
        public static final int vk_retry = 0x7f0d00aa;
    
        public static final int vk_send = 0x7f0d00ab;
    
        public static final int vk_share = 0x7f0d00ac;
    }

    public static final class layout {
        private layout() {}
    
        public static final int com_facebook_activity_layout = 0x7f0b002e;
    
        public static final int com_facebook_login_fragment = 0x7f0b002f;
    
        public static final int socialize_share_menu_item = 0x7f0b0074;
    
        public static final int umeng_socialize_activity_kakao_webview = 0x7f0b007a;
    
        public static final int umeng_socialize_oauth_dialog = 0x7f0b007b;
    
        public static final int umeng_socialize_share = 0x7f0b007c;
    
        public static final int upush_bar_image_notification = 0x7f0b007d;
    
        public static final int upush_notification = 0x7f0b007e;
    
        public static final int vk_captcha_dialog = 0x7f0b007f;
    
        public static final int vk_open_auth_dialog = 0x7f0b0080;
    
        public static final int vk_share_dialog = 0x7f0b0081;
    }

    public static final class id {
        private id() {}
    
        public static final int attachmentLinkLayout = 0x7f08002b;
    
        public static final int captchaAnswer = 0x7f080041;
    
        public static final int captcha_container = 0x7f080042;
    
        public static final int com_facebook_fragment_container = 0x7f08004d;
    
        public static final int com_facebook_login_activity_progress_bar = 0x7f08004e;
    
        public static final int copyUrl = 0x7f080057;
    
        public static final int imageView = 0x7f0800e4;
    
        public static final int imagesContainer = 0x7f0800eb;
    
        public static final int imagesScrollView = 0x7f0800ec;
    
        public static final int linkHost = 0x7f080113;
    
        public static final int linkTitle = 0x7f080114;
    
        public static final int notification_bar_image = 0x7f08012a;
    
        public static final int notification_large_icon1 = 0x7f08012b;
    
        public static final int notification_large_icon2 = 0x7f08012c;
    
        public static final int notification_text = 0x7f08012f;
    
        public static final int notification_title = 0x7f080130;
    
        public static final int postContentLayout = 0x7f08014f;
    
        public static final int postSettingsLayout = 0x7f080150;
    
        public static final int progress = 0x7f080151;
    
        public static final int progressBar = 0x7f080152;
    
        public static final int progress_bar = 0x7f080153;
    
        public static final int progress_bar_parent = 0x7f080154;
    
        public static final int root = 0x7f080170;
    
        public static final int sendButton = 0x7f080188;
    
        public static final int sendButtonLayout = 0x7f080189;
    
        public static final int sendProgress = 0x7f08018a;
    
        public static final int shareText = 0x7f08018b;
    
        public static final int socialize_image_view = 0x7f080195;
    
        public static final int socialize_text_view = 0x7f080196;
    
        public static final int topBarLayout = 0x7f0801bd;
    
        public static final int umeng_back = 0x7f0801e3;
    
        public static final int umeng_del = 0x7f0801e4;
    
        public static final int umeng_image_edge = 0x7f0801e5;
    
        public static final int umeng_share_btn = 0x7f0801e6;
    
        public static final int umeng_share_icon = 0x7f0801e7;
    
        public static final int umeng_socialize_follow = 0x7f0801e8;
    
        public static final int umeng_socialize_follow_check = 0x7f0801e9;
    
        public static final int umeng_socialize_share_bottom_area = 0x7f0801ea;
    
        public static final int umeng_socialize_share_edittext = 0x7f0801eb;
    
        public static final int umeng_socialize_share_titlebar = 0x7f0801ec;
    
        public static final int umeng_socialize_share_word_num = 0x7f0801ed;
    
        public static final int umeng_socialize_titlebar = 0x7f0801ee;
    
        public static final int umeng_title = 0x7f0801ef;
    
        public static final int umeng_web_title = 0x7f0801f0;
    
        public static final int upush_notification1 = 0x7f0801f4;
    
        public static final int upush_notification2 = 0x7f0801f5;
    
        public static final int webView = 0x7f0801fe;
    
        public static final int webview = 0x7f0801ff;
    }

    public static final class drawable {
        private drawable() {}
    
        public static final int com_facebook_close = 0x7f070093;
    
        public static final int ic_ab_app = 0x7f07009c;
    
        public static final int ic_ab_done = 0x7f07009d;
    
        public static final int umeng_socialize_alipay = 0x7f07011c;
    
        public static final int umeng_socialize_back_icon = 0x7f07011d;
    
        public static final int umeng_socialize_btn_bg = 0x7f07011e;
    
        public static final int umeng_socialize_copy = 0x7f07011f;
    
        public static final int umeng_socialize_copyurl = 0x7f070120;
    
        public static final int umeng_socialize_delete = 0x7f070121;
    
        public static final int umeng_socialize_ding = 0x7f070122;
    
        public static final int umeng_socialize_douban = 0x7f070123;
    
        public static final int umeng_socialize_dropbox = 0x7f070124;
    
        public static final int umeng_socialize_edit_bg = 0x7f070125;
    
        public static final int umeng_socialize_evernote = 0x7f070126;
    
        public static final int umeng_socialize_facebook = 0x7f070127;
    
        public static final int umeng_socialize_fav = 0x7f070128;
    
        public static final int umeng_socialize_fbmessage = 0x7f070129;
    
        public static final int umeng_socialize_flickr = 0x7f07012a;
    
        public static final int umeng_socialize_foursquare = 0x7f07012b;
    
        public static final int umeng_socialize_gmail = 0x7f07012c;
    
        public static final int umeng_socialize_google = 0x7f07012d;
    
        public static final int umeng_socialize_instagram = 0x7f07012e;
    
        public static final int umeng_socialize_kakao = 0x7f07012f;
    
        public static final int umeng_socialize_laiwang = 0x7f070130;
    
        public static final int umeng_socialize_laiwang_dynamic = 0x7f070131;
    
        public static final int umeng_socialize_line = 0x7f070132;
    
        public static final int umeng_socialize_linkedin = 0x7f070133;
    
        public static final int umeng_socialize_menu_default = 0x7f070134;
    
        public static final int umeng_socialize_more = 0x7f070135;
    
        public static final int umeng_socialize_pinterest = 0x7f070136;
    
        public static final int umeng_socialize_pocket = 0x7f070137;
    
        public static final int umeng_socialize_qq = 0x7f070138;
    
        public static final int umeng_socialize_qzone = 0x7f070139;
    
        public static final int umeng_socialize_renren = 0x7f07013a;
    
        public static final int umeng_socialize_share_music = 0x7f07013b;
    
        public static final int umeng_socialize_share_video = 0x7f07013c;
    
        public static final int umeng_socialize_share_web = 0x7f07013d;
    
        public static final int umeng_socialize_sina = 0x7f07013e;
    
        public static final int umeng_socialize_sms = 0x7f07013f;
    
        public static final int umeng_socialize_tumblr = 0x7f070140;
    
        public static final int umeng_socialize_twitter = 0x7f070141;
    
        public static final int umeng_socialize_tx = 0x7f070142;
    
        public static final int umeng_socialize_wechat = 0x7f070143;
    
        public static final int umeng_socialize_whatsapp = 0x7f070144;
    
        public static final int umeng_socialize_wxcircle = 0x7f070145;
    
        public static final int umeng_socialize_yixin = 0x7f070146;
    
        public static final int umeng_socialize_yixin_circle = 0x7f070147;
    
        public static final int umeng_socialize_ynote = 0x7f070148;
    
        public static final int vk_clear_shape = 0x7f070149;
    
        public static final int vk_gray_transparent_shape = 0x7f07014a;
    
        public static final int vk_icon = 0x7f07014b;
    
        public static final int vk_share_send_button_background = 0x7f07014c;
    }

    public static final class dimen {
        private dimen() {}
    
        public static final int vk_share_dialog_padding = 0x7f06013f;
    
        public static final int vk_share_dialog_padding_top = 0x7f060140;
    
        public static final int vk_share_dialog_view_padding = 0x7f060141;
    
        public static final int vk_share_link_top_margin = 0x7f060142;
    
        public static final int vk_share_send_text_size = 0x7f060143;
    
        public static final int vk_share_settings_button_min_height = 0x7f060144;
    
        public static final int vk_share_title_link_host_size = 0x7f060145;
    
        public static final int vk_share_title_link_title_size = 0x7f060146;
    
        public static final int vk_share_title_text_size = 0x7f060147;
    
        public static final int vk_share_top_button_padding_left = 0x7f060148;
    
        public static final int vk_share_top_button_padding_right = 0x7f060149;
    
        public static final int vk_share_top_image_margin = 0x7f06014a;
    
        public static final int vk_share_top_line_margin = 0x7f06014b;
    
        public static final int vk_share_top_panel_height = 0x7f06014c;
    
        public static final int vk_share_top_title_margin = 0x7f06014d;
    }

    public static final class color {
        private color() {}
    
        public static final int vk_black = 0x7f0500be;
    
        public static final int vk_black_pressed = 0x7f0500bf;
    
        public static final int vk_clear = 0x7f0500c0;
    
        public static final int vk_color = 0x7f0500c1;
    
        public static final int vk_grey_color = 0x7f0500c2;
    
        public static final int vk_light_color = 0x7f0500c3;
    
        public static final int vk_share_blue_color = 0x7f0500c4;
    
        public static final int vk_share_gray_line = 0x7f0500c5;
    
        public static final int vk_share_link_color = 0x7f0500c6;
    
        public static final int vk_share_link_title_color = 0x7f0500c7;
    
        public static final int vk_share_top_blue_color = 0x7f0500c8;
    
        public static final int vk_white = 0x7f0500c9;
    }

}
