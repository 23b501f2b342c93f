package com.evdelix.dalanagentsdk;

public final class R {
    public static final class color {
        public static final int colorAccent=0x7f010000;
        public static final int colorPrimary=0x7f010001;
        public static final int colorPrimaryDark=0x7f010002;
        public static final int dl_agent_common_theme=0x7f010003;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int evdelix_agreement_agree=0x7f020001;
        public static final int evdelix_agreement_all_cornor_bg=0x7f020002;
        public static final int evdelix_agreement_bg=0x7f020003;
        public static final int evdelix_agreement_refuse=0x7f020004;
        public static final int darkhorse_agreement_back=0x7f020005;
        public static final int darkhorse_agreement_icon=0x7f020006;
        public static final int darkhorse_agreement_top_bg=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int ic_launcher_background=0x7f020009;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f050000;
        public static final int ic_launcher_round=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
        public static final int dl_agent_sure_dialog=0x7f070001;
    }
    public static final class xml {
        public static final int network_security_config=0x7f080000;
    }
    public static final class id {
        public static final int agree_webview=0x7f030000;
        public static final int bt_login=0x7f030001;
        public static final int bt_logout=0x7f030002;
        public static final int bt_pay=0x7f030003;
        public static final int bt_switch_account=0x7f030004;
        public static final int bt_switch_domain=0x7f030005;
        public static final int bt_upload_user_info=0x7f030006;
        public static final int darkhorse_tv_agree=0x7f030007;
        public static final int darkhorse_tv_content=0x7f030008;
        public static final int darkhorse_tv_refuse=0x7f030009;
        public static final int darkhorse_tv_tips=0x7f03000a;
        public static final int darkhorse_tv_title=0x7f03000b;
        public static final int dl_agent_agree_refuse=0x7f03000c;
        public static final int dl_agent_agree_sure_content=0x7f03000d;
        public static final int dl_agent_agree_tv_back=0x7f03000e;
        public static final int dl_agent_image_back=0x7f03000f;
        public static final int root=0x7f030010;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
        public static final int dl_activity_agree_web=0x7f040001;
        public static final int dl_activity_user_agreement=0x7f040002;
        public static final int dl_sure_user_agreement=0x7f040003;
    }
}
