package com.bytedance.sdk.account.bdplatform;

public final class R {

    public static final class attr {
        public static final int radius = 2130969644;
        private attr() {
        }
    }

    public static final class drawable {
        public static final int bd_platform_bg_alert_dialog = 2131230818;
        public static final int bd_platform_bg_process_dialog = 2131230819;
        public static final int bd_platform_bg_round_corner_btn = 2131230820;
        public static final int bd_platform_icon_loading_dialog = 2131230821;
        public static final int bd_platform_icon_scope_checkbox_selected = 2131230822;
        public static final int bd_platform_icon_scope_checkbox_unselected = 2131230823;
        public static final int bd_platform_icon_scope_selected = 2131230824;
        public static final int bd_platform_image_cube_left = 2131230825;
        public static final int bd_platform_image_cube_right = 2131230826;
        public static final int bd_platform_loading_dialog_style = 2131230827;
        private drawable() {
        }
    }

    public static final class id {
        public static final int alert_dialog_message = 2131361902;
        public static final int alert_dialog_ok = 2131361903;
        public static final int alert_dialog_skip = 2131361904;
        public static final int alert_dialog_title = 2131361905;
        public static final int auth_content = 2131361934;
        public static final int auth_desc_title = 2131361935;
        public static final int border = 2131361979;
        public static final int btn_login = 2131362009;
        public static final int checkbox_scope = 2131362062;
        public static final int content_container = 2131362128;
        public static final int icon_apply_auth_app = 2131362424;
        public static final int img_cube_left = 2131362436;
        public static final int img_cube_right = 2131362437;
        public static final int layout_auth_scope = 2131362512;
        public static final int layout_base_authorize = 2131362513;
        public static final int layout_content = 2131362514;
        public static final int layout_title_bar = 2131362520;
        public static final int loading_dialog_txt = 2131362619;
        public static final int progress_bar_loading = 2131362950;
        public static final int txt_apply_auth_app = 2131363433;
        public static final int txt_cancel = 2131363434;
        public static final int txt_grant_auth = 2131363437;
        public static final int user_auth_protocol = 2131363453;
        public static final int user_name = 2131363467;
        public static final int user_portrait = 2131363469;
        private id() {
        }
    }

    public static final class layout {
        public static final int activity_base_bd_authorize = 2131558430;
        public static final int bd_platform_layout_alert_dialog = 2131558439;
        public static final int bd_platform_layout_checkbox_scope = 2131558440;
        public static final int bd_platform_layout_loading_dialog = 2131558441;
        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131821304;
        public static final int bd_platform_error_tips_cancel = 2131821631;
        public static final int bd_platform_error_tips_common = 2131821632;
        public static final int bd_platform_loading_auth = 2131821633;
        public static final int bd_platform_loading_init = 2131821634;
        public static final int bd_platform_network_error_tips = 2131821635;
        public static final int bd_platform_scope_prefix = 2131821636;
        public static final int bd_platform_title_bar_back = 2131821637;
        private string() {
        }
    }

    public static final class style {
        public static final int transparent_dialog = 2131886864;
        private style() {
        }
    }

    public static final class styleable {
        public static final int RoundImageView_radius = 0;
        public static final int[] RoundImageView = { 2130969644 };
        private styleable() {
        }
    }
}
