package com.umeng;

public final class R {
    public static final class style {
        public static final int Theme_UMDefault = 2131886699;
        public static final int umeng_socialize_popup_dialog = 2131887009;
    }

    public static final class string {
        public static final int app_name = 2131820589;
        public static final int umeng_socialize_sharetodouban = 2131821246;
        public static final int umeng_socialize_sharetolinkin = 2131821247;
        public static final int umeng_socialize_sharetorenren = 2131821248;
        public static final int umeng_socialize_sharetosina = 2131821249;
        public static final int umeng_socialize_sharetotencent = 2131821250;
        public static final int umeng_socialize_sharetotwitter = 2131821251;
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131559231;
        public static final int umeng_socialize_oauth_dialog = 2131559461;
        public static final int umeng_socialize_share = 2131559462;
    }

    public static final class id {
        public static final int progress_bar_parent = 2131364102;
        public static final int root = 2131364271;
        public static final int socialize_image_view = 2131364501;
        public static final int socialize_text_view = 2131364502;
        public static final int umeng_back = 2131365488;
        public static final int umeng_del = 2131365489;
        public static final int umeng_image_edge = 2131365490;
        public static final int umeng_share_btn = 2131365491;
        public static final int umeng_share_icon = 2131365492;
        public static final int umeng_socialize_follow = 2131365493;
        public static final int umeng_socialize_follow_check = 2131365494;
        public static final int umeng_socialize_share_bottom_area = 2131365495;
        public static final int umeng_socialize_share_edittext = 2131365496;
        public static final int umeng_socialize_share_titlebar = 2131365497;
        public static final int umeng_socialize_share_word_num = 2131365498;
        public static final int umeng_socialize_titlebar = 2131365499;
        public static final int umeng_title = 2131365500;
        public static final int umeng_web_title = 2131365501;
        public static final int webView = 2131365609;
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131232309;
        public static final int umeng_socialize_btn_bg = 2131232310;
        public static final int umeng_socialize_copy = 2131232311;
        public static final int umeng_socialize_copyurl = 2131232312;
        public static final int umeng_socialize_delete = 2131232313;
        public static final int umeng_socialize_edit_bg = 2131232314;
        public static final int umeng_socialize_menu_default = 2131232316;
        public static final int umeng_socialize_more = 2131232317;
        public static final int umeng_socialize_share_music = 2131232320;
        public static final int umeng_socialize_share_video = 2131232321;
        public static final int umeng_socialize_share_web = 2131232322;
    }
}
