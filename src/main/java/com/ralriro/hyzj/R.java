package com.ralriro.hyzj;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int ic_launcher=0x7f020002;
		public static final int hfive_selector_login_btn=0x7f020000;
		public static final int shell_progress_bar_bg=0x7f020001;
		public static final int game_background=0x7f020003;
		public static final int dc_icon_close=0x7f020005;
		public static final int dc_splash=0x7f020006;
		public static final int qk_game_load01=0x7f020007;
		public static final int qk_game_load02=0x7f020008;
		public static final int qk_game_load03=0x7f020009;
		public static final int qk_game_load04=0x7f02000a;
		public static final int qk_game_load05=0x7f02000b;
		public static final int qk_game_load06=0x7f02000c;
		public static final int qk_game_load07=0x7f02000d;
		public static final int qk_game_load08=0x7f02000e;
		public static final int qk_game_loadbg=0x7f02000f;
		public static final int qk_game_loading=0x7f020010;
		public static final int dc_bg_dialog=0x7f020004;
	}
	public static final class layout {
		public static final int activity_main=0x7f030000;
		public static final int shell_progress_dialog=0x7f030001;
		public static final int dc_dialog_anti_addiction=0x7f030002;
		public static final int dc_dialog_id_card=0x7f030003;
		public static final int dc_splash=0x7f030004;
		public static final int qk_game_view_loading=0x7f030005;
	}
	public static final class id {
		public static final int ll_account_screen=0x7f080000;
		public static final int drakhorse_tv_back=0x7f080001;
		public static final int drakhorse_img_bulletin_close=0x7f080002;
		public static final int drakhorse_login_root=0x7f080003;
		public static final int tv_product_title=0x7f080006;
		public static final int tv_product_price_title=0x7f080007;
		public static final int bt_alipay_pay=0x7f080008;
		public static final int bt_wechat_pay=0x7f080009;
		public static final int tv_text=0x7f08000c;
		public static final int tv_auth_account=0x7f08000b;
		public static final int ll_dialog_root=0x7f08000a;
		public static final int dc_rl_anti_addiction=0x7f080013;
		public static final int dc_anti_addiction_iv_close=0x7f080014;
		public static final int dc_anti_addiction_tv_explain=0x7f080015;
		public static final int dc_anti_addiction_tv_submit=0x7f080016;
		public static final int dc_rl_id_card=0x7f080017;
		public static final int dc_id_card_iv_close=0x7f080018;
		public static final int dc_id_card_tv_explain=0x7f080019;
		public static final int dc_id_card_et_name=0x7f08001a;
		public static final int dc_id_card_et_card=0x7f08001b;
		public static final int dc_id_card_submit=0x7f08001c;
		public static final int dc_splash_layout=0x7f08001d;
		public static final int dc_splash_img=0x7f08001e;
		public static final int qk_img_loading=0x7f08001f;
		public static final int rl_native_pay_root=0x7f080004;
		public static final int rl_product_title=0x7f080005;
		public static final int drakhorse_content=0x7f08000e;
		public static final int drakhorse_tv_sure=0x7f08000f;
		public static final int drakhorse_tv_cancle=0x7f080010;
		public static final int drakhorse_tv_item=0x7f080011;
		public static final int drakhorse_sure_root=0x7f08000d;
		public static final int drakhorse_img_close=0x7f080012;
	}
	public static final class string {
		public static final int app_url=0x7f090001;
		public static final int app_name=0x7f090000;
		public static final int auto_hide_loading=0x7f090002;
		public static final int dl_appname=0x7f090003;
		public static final int sdk_cls=0x7f090004;

	}
	public static final class style {
		public static final int shell_dialog=0x7f0a0002;
		public static final int AppTheme=0x7f0a0001;
		public static final int Animation=0x7f0a0000;
		public static final int qk_game_style_loading=0x7f0a0003;
		public static final int sdkn_dialog=0x7f0a0004;

	}
	public static final class xml {
		public static final int network_security_config=0x7f050000;
	}
	public static final class mipmap {
		public static final int ic_launcher=0x7f040000;
	}
}
