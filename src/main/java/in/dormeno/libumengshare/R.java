package in.dormeno.libumengshare;

public final class R {
    public static final class anim {
        public static final int umeng_socialize_fade_in=2130968602;
        public static final int umeng_socialize_fade_out=2130968603;
        public static final int umeng_socialize_shareboard_animation_in=2130968604;
        public static final int umeng_socialize_shareboard_animation_out=2130968605;
        public static final int umeng_socialize_slide_in_from_bottom=2130968606;
        public static final int umeng_socialize_slide_out_from_bottom=2130968607;
    }
    public static final class drawable {
        public static final int umeng_socialize_back_icon=2130838387;
        public static final int umeng_socialize_btn_bg=2130838388;
        public static final int umeng_socialize_copy=2130838389;
        public static final int umeng_socialize_copyurl=2130838390;
        public static final int umeng_socialize_delete=2130838391;
        public static final int umeng_socialize_edit_bg=2130838392;
        public static final int umeng_socialize_fav=2130838393;
        public static final int umeng_socialize_menu_default=2130838394;
        public static final int umeng_socialize_more=2130838395;
        public static final int umeng_socialize_qq=2130838396;
        public static final int umeng_socialize_qzone=2130838397;
        public static final int umeng_socialize_share_music=2130838398;
        public static final int umeng_socialize_share_pic=2130838399;
        public static final int umeng_socialize_share_video=2130838400;
        public static final int umeng_socialize_share_web=2130838401;
        public static final int umeng_socialize_shareboard_item_background=2130838402;
        public static final int umeng_socialize_sina=2130838403;
        public static final int umeng_socialize_title_back_bt=2130838404;
        public static final int umeng_socialize_title_back_bt_normal=2130838405;
        public static final int umeng_socialize_title_back_bt_selected=2130838406;
        public static final int umeng_socialize_title_right_bt=2130838407;
        public static final int umeng_socialize_title_right_bt_normal=2130838408;
        public static final int umeng_socialize_title_right_bt_selected=2130838409;
        public static final int umeng_socialize_wechat=2130838410;
        public static final int umeng_socialize_window_shadow_pad=2130838411;
        public static final int umeng_socialize_wxcircle=2130838412;
        public static final int umeng_socialize_x_button=2130838413;
    }
    public static final class id {
        public static final int socialize_text_view=2131559731;
        public static final int socialize_image_view=2131559730;
        public static final int umeng_back=2131559820;
        public static final int umeng_socialize_titlebar=2131559818;
        public static final int umeng_share_btn=2131559821;
        public static final int umeng_title=2131559819;
        public static final int umeng_socialize_follow=2131559822;
        public static final int umeng_socialize_follow_check=2131559823;
        public static final int umeng_web_title=2131559833;
        public static final int umeng_del=2131559834;
        public static final int umeng_image_edge=2131559831;
        public static final int umeng_share_icon=2131559832;
        public static final int umeng_socialize_share_titlebar=2131559827;
        public static final int umeng_socialize_share_edittext=2131559828;
        public static final int umeng_socialize_share_word_num=2131559829;
        public static final int umeng_socialize_share_bottom_area=2131559830;
        public static final int root=2131559826;
        public static final int progress_bar_parent=2131559825;
        public static final int webView=2131559824;
    }
    public static final class layout {
        public static final int umeng_socialize_oauth_dialog=2130903508;
        public static final int umeng_socialize_share=2130903509;
        public static final int socialize_share_menu_item=2130903486;
    }
    public static final class string {
        public static final int umeng_socialize_sharetodouban=2131101344;
        public static final int umeng_socialize_sharetolinkin=2131101345;
        public static final int umeng_socialize_sharetorenren=2131101346;
        public static final int umeng_socialize_sharetosina=2131101347;
        public static final int umeng_socialize_sharetotencent=2131101348;
        public static final int umeng_socialize_sharetotwitter=2131101349;
    }
    public static final class style {
        public static final int Theme_UMDefault=2131230991;
        public static final int umeng_socialize_popup_dialog=2131231088;
    }
}
