package com.alvatix.dpstopswetp;

/* 自动产生的R文件，不能编辑 */
public final class R {
	public static final class anim {
		public static final int fade_in = 0x7f040000;
		public static final int fade_out = 0x7f040001;
		public static final int food_anim_layout = 0x7f040002;
		public static final int loading = 0x7f040003;
		public static final int push_left_in = 0x7f040004;
		public static final int push_left_out = 0x7f040005;
		public static final int push_right_in = 0x7f040006;
		public static final int push_right_out = 0x7f040007;
		public static final int push_top_in = 0x7f040008;
		public static final int slide_left_in = 0x7f040009;
		public static final int slide_left_out = 0x7f04000a;
		public static final int slide_right_in = 0x7f04000b;
		public static final int slide_right_out = 0x7f04000c;
	}

	public static final class array {
		public static final int engine_entries = 0x7f0c0000;

		/**
		 * 合成引擎
		 */
		public static final int engine_values = 0x7f0c0001;

		/**
		 * 在线合成发音人列表
		 */
		public static final int voicer_cloud_entries = 0x7f0c0002;

		/**
		 * 在线合成发音人
		 */
		public static final int voicer_cloud_values = 0x7f0c0003;

		/**
		 * 音频流类型
		 */
		public static final int stream_entries = 0x7f0c0004;

		/**
		 * 音频流类型
		 */
		public static final int stream_values = 0x7f0c0005;

		/**
		 * 识别语言列表
		 */
		public static final int language_entries = 0x7f0c0006;

		/**
		 * 识别语言
		 */
		public static final int language_values = 0x7f0c0007;

		/**
		 * 标点符号
		 */
		public static final int punc_entries = 0x7f0c0008;

		/**
		 * 标点符号
		 */
		public static final int punc_values = 0x7f0c0009;
	}

	public static final class attr {
		public static final int count = 0x7f010000;
		public static final int space = 0x7f010001;
		public static final int point_size = 0x7f010002;
		public static final int point_seleted_color = 0x7f010003;
		public static final int point_normal_color = 0x7f010004;
		public static final int point_radius = 0x7f010005;
		public static final int titlePadding = 0x7f010006;
		public static final int clipPadding = 0x7f010007;
		public static final int textColor = 0x7f010008;
		public static final int textSizeNormal = 0x7f010009;
		public static final int textSizeSelected = 0x7f01000a;
		public static final int footerLineHeight = 0x7f01000b;
		public static final int footerColor = 0x7f01000c;
		public static final int footerTriangleHeight = 0x7f01000d;
		public static final int swipeOpenOnLongPress = 0x7f01000e;
		public static final int swipeAnimationTime = 0x7f01000f;
		public static final int swipeOffsetLeft = 0x7f010010;
		public static final int swipeOffsetRight = 0x7f010011;
		public static final int swipeCloseAllItemsWhenMoveList = 0x7f010012;
		public static final int swipeFrontView = 0x7f010013;
		public static final int swipeBackView = 0x7f010014;
		public static final int swipeMode = 0x7f010015;
		public static final int swipeActionLeft = 0x7f010016;
		public static final int swipeActionRight = 0x7f010017;
		public static final int swipeDrawableChecked = 0x7f010018;
		public static final int swipeDrawableUnchecked = 0x7f010019;
	}

	public static final class color {
		public static final int bgColor = 0x7f0a0012;
		public static final int touming = 0x7f0a0023;
		public static final int mediumpurple = 0x7f0a0000;
		public static final int topcolor = 0x7f0a0001;
		public static final int btcolor = 0x7f0a0002;
		public static final int transparent = 0x7f0a0003;
		public static final int viewfinder_frame = 0x7f0a0004;
		public static final int viewfinder_laser = 0x7f0a0005;
		public static final int viewfinder_laser_trs = 0x7f0a0006;
		public static final int viewfinder_mask = 0x7f0a0007;
		public static final int result_view = 0x7f0a0008;
		public static final int possible_result_points = 0x7f0a0009;
		public static final int main_bg_color1 = 0x7f0a000a;
		public static final int main_bg_color = 0x7f0a000b;
		public static final int light_blue = 0x7f0a000c;
		public static final int bisque = 0x7f0a000d;
		public static final int orange = 0x7f0a000e;
		public static final int orangered = 0x7f0a0010;
		public static final int darkgrey = 0x7f0a000f;
		public static final int light_black = 0x7f0a0011;
		public static final int startColor = 0x7f0a0013;
		public static final int text_color = 0x7f0a0014;
		public static final int white = 0x7f0a0015;
		public static final int black = 0x7f0a0016;
		public static final int red = 0x7f0a0017;
		public static final int gray = 0x7f0a0018;
		public static final int orange1 = 0x7f0a0019;
		public static final int gray1 = 0x7f0a001b;
		public static final int light_black1 = 0x7f0a001a;
		public static final int black1 = 0x7f0a001c;
		public static final int darkgrey1 = 0x7f0a001d;
		public static final int white1 = 0x7f0a001e;
		public static final int green = 0x7f0a001f;
		public static final int blue1 = 0x7f0a0020;
		public static final int coffee = 0x7f0a0021;
		public static final int light_white = 0x7f0a0022;
		public static final int heise = 0x7f0a0024;
		public static final int listview = 0x7f0a0026;
		public static final int shihuangse = 0x7f0a0025;
		public static final int white12 = 0x7f0a0027;
		public static final int bottom = 0x7f0a0028;
		public static final int bg_color = 0x7f0a002a;
		public static final int title_bg = 0x7f0a0029;
		public static final int strock = 0x7f0a002b;
		public static final int text14 = 0x7f0a002c;
		public static final int item = 0x7f0a002d;
		public static final int my_bg = 0x7f0a002e;
		public static final int my_layout = 0x7f0a002f;
		public static final int text_login = 0x7f0a0031;
		public static final int text_login2 = 0x7f0a0032;
		public static final int text_login3 = 0x7f0a0033;
		public static final int gray111 = 0x7f0a0030;
		public static final int red1 = 0x7f0a0034;
		public static final int textB3 = 0x7f0a0035;
		public static final int regist_text = 0x7f0a0036;
		public static final int nick_modift = 0x7f0a0037;
		public static final int status = 0x7f0a003a;
		public static final int type = 0x7f0a0039;
		public static final int text13 = 0x7f0a0038;
		public static final int type_bg = 0x7f0a003b;
		public static final int tt_bg = 0x7f0a003c;
		public static final int view = 0x7f0a003d;
		public static final int tj = 0x7f0a003e;
		public static final int tjcg = 0x7f0a003f;
		public static final int wc = 0x7f0a0040;
		public static final int common_black = 0x7f0a0041;
		public static final int common_white = 0x7f0a0042;
		public static final int common_white_shadow = 0x7f0a0043;
		public static final int common_white_disabled = 0x7f0a0044;
		public static final int common_dark = 0x7f0a0045;
		public static final int common_dark_shadow = 0x7f0a0046;
		public static final int common_dark_disabled = 0x7f0a0047;
		public static final int common_grey = 0x7f0a0048;
		public static final int common_grey_disabled = 0x7f0a0049;
		public static final int common_red = 0x7f0a004a;
		public static final int common_yellow = 0x7f0a004b;
		public static final int common_green = 0x7f0a004c;
		public static final int common_blue = 0x7f0a004d;
		public static final int tab_indicator_text_selected = 0x7f0a004e;
		public static final int tab_indicator_text_unselected = 0x7f0a0050;
		public static final int top = 0x7f0a004f;
		public static final int tab_indicator_text = 0x7f0a0052;
		public static final int page_viewer_margin_color = 0x7f0a0051;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f070000;
		public static final int activity_vertical_margin = 0x7f070001;
		public static final int common_text_size_large = 0x7f070002;
		public static final int common_text_size_middle = 0x7f070003;
		public static final int common_text_size_middle_2 = 0x7f070004;
		public static final int common_text_size_small = 0x7f070005;
		public static final int common_text_size_small_2 = 0x7f070006;
		public static final int common_text_size_small_3 = 0x7f070007;
		public static final int page_margin_width = 0x7f070008;
		public static final int cursor_height = 0x7f070009;
		public static final int tab_height = 0x7f07000a;
	}

	public static final class drawable {
		public static final int ab_stacked_solid_custom = 0x7f020000;
		public static final int alert_dialog_btn1 = 0x7f020001;
		public static final int alert_dialog_btn2 = 0x7f020002;
		public static final int alert_dialog_btn3 = 0x7f020003;
		public static final int alert_dialog_button1 = 0x7f020004;
		public static final int alert_dialog_button2 = 0x7f020005;
		public static final int baobiao = 0x7f020006;
		public static final int baobiao_you = 0x7f020007;
		public static final int baobiao_zuo = 0x7f020008;
		public static final int beijing = 0x7f020009;
		public static final int bg_addparking_button = 0x7f02000a;
		public static final int bg_addparkng_zengjian = 0x7f02000b;
		public static final int bg_alterpassward_button = 0x7f02000c;
		public static final int bg_alterpassward_edittext = 0x7f02000d;
		public static final int bg_editparking_deleteparking = 0x7f02000e;
		public static final int bg_increday_day = 0x7f02000f;
		public static final int bg_increday_month = 0x7f020010;
		public static final int bg_incremonth_day = 0x7f020011;
		public static final int bg_incremonth_month = 0x7f020012;
		public static final int bg_item = 0x7f020013;
		public static final int bg_parkingdetail_progressbar = 0x7f020014;
		public static final int bodadianhua = 0x7f020015;
		public static final int button = 0x7f020016;
		public static final int button1 = 0x7f020017;
		public static final int button_left = 0x7f020018;
		public static final int buttoon = 0x7f020019;
		public static final int chengong = 0x7f02001a;
		public static final int cheweiguangli = 0x7f02001b;
		public static final int city_selector = 0x7f02001c;
		public static final int daohang_jiahao = 0x7f02001d;
		public static final int daohang_xingxi = 0x7f02001e;
		public static final int daohang_zhuye = 0x7f02001f;
		public static final int denglu_mima = 0x7f020020;
		public static final int denglu_mima1 = 0x7f020021;
		public static final int denglu_shanghu = 0x7f020022;
		public static final int denglu_shanghu1 = 0x7f020023;
		public static final int denglu_shouji = 0x7f020024;
		public static final int denglu_shouji1 = 0x7f020025;
		public static final int dialog_bg2_round = 0x7f020026;
		public static final int dindanguanli = 0x7f020027;
		public static final int diqu = 0x7f020028;
		public static final int dot_focused = 0x7f020029;
		public static final int dot_normal = 0x7f02002a;
		public static final int dx_main_screen_bkg = 0x7f02002b;
		public static final int dx_new_bkg = 0x7f02002c;
		public static final int dx_new_tips_small = 0x7f02002d;
		public static final int fanhui = 0x7f02002e;
		public static final int flow_tab_bg = 0x7f02002f;
		public static final int header_bg = 0x7f020030;
		public static final int ic_dialog_alert = 0x7f020031;
		public static final int ic_launcher = 0x7f020032;
		public static final int ic_pulltorefresh_arrow = 0x7f020033;
		public static final int ic_pulltorefresh_arrow_up = 0x7f020034;
		public static final int icon_jinweidu = 0x7f020035;
		public static final int icon_logo = 0x7f020036;
		public static final int icon_logo1 = 0x7f020037;
		public static final int icon_sydenlu = 0x7f020038;
		public static final int icon_symima = 0x7f020039;
		public static final int icon_yuojiantou = 0x7f02003a;
		public static final int image_indicator = 0x7f02003b;
		public static final int image_indicator_focus = 0x7f02003c;
		public static final int img = 0x7f02003d;
		public static final int item_point_bg = 0x7f02003e;
		public static final int jin = 0x7f02003f;
		public static final int jindutiao = 0x7f020040;
		public static final int jindutiaoer = 0x7f020041;
		public static final int lauch_1136 = 0x7f020042;
		public static final int liebiao = 0x7f020043;
		public static final int list_item_bg = 0x7f020044;
		public static final int listview_selector = 0x7f020045;
		public static final int login = 0x7f020046;
		public static final int login_selector = 0x7f020047;
		public static final int login_tt = 0x7f020048;
		public static final int login_xian = 0x7f020049;
		public static final int loginlogo = 0x7f02004a;
		public static final int main_header_background = 0x7f02004b;
		public static final int menwei = 0x7f02004c;
		public static final int nav_zhuce_queding = 0x7f02004d;
		public static final int nav_zhuce_weiqued = 0x7f02004e;
		public static final int page_indicator = 0x7f02004f;
		public static final int page_indicator_focused = 0x7f020050;
		public static final int pinjia_wujiaoxing = 0x7f020051;
		public static final int pinjia_wujiaoxinghui = 0x7f020052;
		public static final int qb_tenpay_loading = 0x7f020053;
		public static final int qb_tenpay_loading_1 = 0x7f020054;
		public static final int qb_tenpay_loading_10 = 0x7f020055;
		public static final int qb_tenpay_loading_11 = 0x7f020056;
		public static final int qb_tenpay_loading_12 = 0x7f020057;
		public static final int qb_tenpay_loading_2 = 0x7f020058;
		public static final int qb_tenpay_loading_3 = 0x7f020059;
		public static final int qb_tenpay_loading_4 = 0x7f02005a;
		public static final int qb_tenpay_loading_5 = 0x7f02005b;
		public static final int qb_tenpay_loading_6 = 0x7f02005c;
		public static final int qb_tenpay_loading_7 = 0x7f02005d;
		public static final int qb_tenpay_loading_8 = 0x7f02005e;
		public static final int qb_tenpay_loading_9 = 0x7f02005f;
		public static final int qiangchewei = 0x7f020060;
		public static final int qiangchewei_dingdan = 0x7f020061;
		public static final int queren = 0x7f020062;
		public static final int rect = 0x7f020063;
		public static final int rect2 = 0x7f020064;
		public static final int red_rect = 0x7f020065;
		public static final int red_rect2 = 0x7f020066;
		public static final int sao = 0x7f020067;
		public static final int seekbar_button = 0x7f020068;
		public static final int seekbar_drawable = 0x7f020069;
		public static final int shape = 0x7f02006a;
		public static final int shape10 = 0x7f02006b;
		public static final int shape11 = 0x7f02006c;
		public static final int shape2 = 0x7f02006d;
		public static final int shape3 = 0x7f02006e;
		public static final int shape9 = 0x7f02006f;
		public static final int spash1 = 0x7f020070;
		public static final int spash2 = 0x7f020071;
		public static final int spash3 = 0x7f020072;
		public static final int tab_bg = 0x7f020073;
		public static final int text = 0x7f020074;
		public static final int tianjiachewei = 0x7f020075;
		public static final int tianjiachewei_jian = 0x7f020076;
		public static final int tingchewei = 0x7f020077;
		public static final int viewpager_bottom_bg = 0x7f020078;
		public static final int weiwutianjia = 0x7f020079;
		public static final int wheel_bg = 0x7f02007a;
		public static final int wheel_val = 0x7f02007b;
		public static final int white_bg = 0x7f02007c;
		public static final int white_radious_bg = 0x7f02007d;
		public static final int white_radious_bg2 = 0x7f02007e;
		public static final int wirte = 0x7f02007f;
		public static final int xuan0 = 0x7f020080;
		public static final int xuan1 = 0x7f020081;
		public static final int yonghuxinxi = 0x7f020082;
		public static final int youfan = 0x7f020083;
		public static final int zhengque = 0x7f020084;
		public static final int zhuye_baobiao = 0x7f020085;
		public static final int zhuye_laiji = 0x7f020086;
		public static final int zhuye_qianbao = 0x7f020087;
		public static final int zhuye_tingchechang = 0x7f020088;
		public static final int zhuye_wode = 0x7f020089;
		public static final int zhuye_xiaoxi = 0x7f02008a;
		public static final int zhuye_zizhanghu = 0x7f02008b;
		public static final int zhuye_zuotian = 0x7f02008c;
		public static final int zizhanghu = 0x7f02008d;
		public static final int zuofan = 0x7f02008e;
		public static final int transparent = 0x7f02008f;
	}

	public static final class id {
		public static final int account = 0x7f0b00d8;
		public static final int action_settings = 0x7f0b0149;
		public static final int address = 0x7f0b00cc;
		public static final int adgallery = 0x7f0b0121;
		public static final int adgallerytxt = 0x7f0b0122;
		public static final int anchorView = 0x7f0b0125;
		public static final int auto_focus = 0x7f0b0000;
		public static final int b_allotstopnum_jia = 0x7f0b003f;
		public static final int b_delete = 0x7f0b005b;
		public static final int b_stopnum_jia = 0x7f0b003b;
		public static final int banquan = 0x7f0b0071;
		public static final int both = 0x7f0b000d;
		public static final int bt_fanhui = 0x7f0b013f;
		public static final int bt_queren = 0x7f0b009c;
		public static final int bt_signin = 0x7f0b00e9;
		public static final int bt_sys = 0x7f0b009b;
		public static final int btn_dingdan = 0x7f0b005a;
		public static final int btn_ok = 0x7f0b004d;
		public static final int business_photo = 0x7f0b002e;
		public static final int catalog = 0x7f0b00f1;
		public static final int chewei = 0x7f0b007b;
		public static final int choice = 0x7f0b0012;
		public static final int city_back = 0x7f0b00e0;
		public static final int city_listview = 0x7f0b00e2;
		public static final int content = 0x7f0b0098;
		public static final int content_content = 0x7f0b0057;
		public static final int content_title = 0x7f0b0056;
		public static final int curvalue = 0x7f0b00a6;
		public static final int decode = 0x7f0b0001;
		public static final int decode_failed = 0x7f0b0002;
		public static final int decode_succeeded = 0x7f0b0003;
		public static final int dialog_imageView = 0x7f0b00e3;
		public static final int dingdan = 0x7f0b007a;
		public static final int dismiss = 0x7f0b0011;
		public static final int download = 0x7f0b0112;
		public static final int drawback_list = 0x7f0b00ea;
		public static final int dtime = 0x7f0b008f;
		public static final int dwname = 0x7f0b00c8;
		public static final int encode_failed = 0x7f0b0004;
		public static final int encode_succeeded = 0x7f0b0005;
		public static final int et_address = 0x7f0b0045;
		public static final int et_allotstopnum = 0x7f0b003d;
		public static final int et_code = 0x7f0b00ac;
		public static final int et_code1 = 0x7f0b012a;
		public static final int et_conpsd = 0x7f0b0029;
		public static final int et_fee = 0x7f0b002f;
		public static final int et_inputpass = 0x7f0b004b;
		public static final int et_linkman = 0x7f0b0026;
		public static final int et_loginpwd = 0x7f0b0028;
		public static final int et_maxfee = 0x7f0b0030;
		public static final int et_pass = 0x7f0b004c;
		public static final int et_pass1 = 0x7f0b013d;
		public static final int et_pass2 = 0x7f0b013e;
		public static final int et_phone = 0x7f0b0027;
		public static final int et_phone1 = 0x7f0b0129;
		public static final int et_psd = 0x7f0b0147;
		public static final int et_send = 0x7f0b00de;
		public static final int et_stopname = 0x7f0b002d;
		public static final int et_stopnum = 0x7f0b0039;
		public static final int exit = 0x7f0b001a;
		public static final int fanhui = 0x7f0b0013;
		public static final int fl_content_decorate = 0x7f0b00ec;
		public static final int fpassword = 0x7f0b006f;
		public static final int fragment_mainTab_item_progressBar = 0x7f0b00ed;
		public static final int framelayout = 0x7f0b0072;
		public static final int free_no = 0x7f0b0035;
		public static final int free_yes = 0x7f0b0034;
		public static final int hint = 0x7f0b00e4;
		public static final int home_img = 0x7f0b00ef;
		public static final int ib_allotstopnum_jian = 0x7f0b003e;
		public static final int ib_stopnum_jian = 0x7f0b003a;
		public static final int id = 0x7f0b00cd;
		public static final int id_back = 0x7f0b00f8;
		public static final int id_front = 0x7f0b00fa;
		public static final int id_remove = 0x7f0b00f9;
		public static final int imageView1 = 0x7f0b0067;
		public static final int img_01 = 0x7f0b007e;
		public static final int img_02 = 0x7f0b0082;
		public static final int img_03 = 0x7f0b0080;
		public static final int img_img = 0x7f0b00f5;
		public static final int indoor_no = 0x7f0b0043;
		public static final int indoor_yes = 0x7f0b0042;
		public static final int iv_accountdetail_back = 0x7f0b001d;
		public static final int iv_addguard_back = 0x7f0b0024;
		public static final int iv_addparking_back = 0x7f0b002c;
		public static final int iv_addparking_done = 0x7f0b0049;
		public static final int iv_alterpassward_back = 0x7f0b004a;
		public static final int iv_choiceparking_back = 0x7f0b0052;
		public static final int iv_dayBack = 0x7f0b00b9;
		public static final int iv_done = 0x7f0b0025;
		public static final int iv_done1 = 0x7f0b0059;
		public static final int iv_dphone = 0x7f0b008d;
		public static final int iv_editparking_back = 0x7f0b0058;
		public static final int iv_fanhui = 0x7f0b0050;
		public static final int iv_guard = 0x7f0b00fc;
		public static final int iv_guardm_add = 0x7f0b005d;
		public static final int iv_guardmanagement_back = 0x7f0b005c;
		public static final int iv_incRepBack = 0x7f0b0062;
		public static final int iv_inchoiparking_back = 0x7f0b005f;
		public static final int iv_jinweidu = 0x7f0b0048;
		public static final int iv_merchantmanagent_back = 0x7f0b007c;
		public static final int iv_monthBack = 0x7f0b00bf;
		public static final int iv_parking_add = 0x7f0b00aa;
		public static final int iv_parking_back = 0x7f0b00a9;
		public static final int iv_parkingdetail_back = 0x7f0b009f;
		public static final int iv_phone = 0x7f0b011e;
		public static final int iv_start_weibo = 0x7f0b0148;
		public static final int iv_tx = 0x7f0b0014;
		public static final int iv_ty = 0x7f0b00ae;
		public static final int jia = 0x7f0b0066;
		public static final int jia1 = 0x7f0b00c2;
		public static final int jian = 0x7f0b00ba;
		public static final int jian1 = 0x7f0b00c0;
		public static final int launch_product_query = 0x7f0b0006;
		public static final int layout = 0x7f0b0113;
		public static final int layout_day = 0x7f0b00b8;
		public static final int layout_month = 0x7f0b00be;
		public static final int left = 0x7f0b000f;
		public static final int lianjie = 0x7f0b00b0;
		public static final int linearLayout1 = 0x7f0b006d;
		public static final int linearlayout_01 = 0x7f0b010b;
		public static final int linearlayout_02 = 0x7f0b010c;
		public static final int list = 0x7f0b00ee;
		public static final int listview1 = 0x7f0b001c;
		public static final int ll = 0x7f0b0088;
		public static final int ll_1 = 0x7f0b010d;
		public static final int ll_infor = 0x7f0b0019;
		public static final int ll_mwgl = 0x7f0b0077;
		public static final int ll_parking = 0x7f0b0105;
		public static final int ll_pass = 0x7f0b006a;
		public static final int ll_phone = 0x7f0b0017;
		public static final int ll_psd = 0x7f0b0016;
		public static final int ll_sjgl = 0x7f0b0074;
		public static final int ll_sys = 0x7f0b0075;
		public static final int ll_tx = 0x7f0b0076;
		public static final int ll_ty = 0x7f0b00af;
		public static final int ll_wd = 0x7f0b0078;
		public static final int ll_withdrawal = 0x7f0b00d7;
		public static final int ll_xx = 0x7f0b0079;
		public static final int login = 0x7f0b006c;
		public static final int login_dialog_cancel = 0x7f0b0114;
		public static final int login_dialog_neutral = 0x7f0b0117;
		public static final int login_dialog_ok = 0x7f0b0116;
		public static final int login_dialog_title = 0x7f0b0115;
		public static final int login_password = 0x7f0b006b;
		public static final int login_xian = 0x7f0b0070;
		public static final int lv_baobiao = 0x7f0b0064;
		public static final int lv_choparking = 0x7f0b0054;
		public static final int lv_daybaobiao = 0x7f0b00bd;
		public static final int lv_guard = 0x7f0b005e;
		public static final int lv_house_common = 0x7f0b00d6;
		public static final int lv_inchoparking = 0x7f0b0060;
		public static final int lv_monthbaobiao = 0x7f0b00c5;
		public static final int lv_parking = 0x7f0b00ab;
		public static final int lxname = 0x7f0b00c9;
		public static final int main_pull_refresh_view = 0x7f0b0053;
		public static final int main_pull_refresh_view_02 = 0x7f0b00c4;
		public static final int message = 0x7f0b00ff;
		public static final int money = 0x7f0b0091;
		public static final int myView = 0x7f0b0073;
		public static final int my_dialog_cancel2 = 0x7f0b0124;
		public static final int my_dialog_message2 = 0x7f0b00e6;
		public static final int my_dialog_ok2 = 0x7f0b00e7;
		public static final int my_dialog_title2 = 0x7f0b00e5;
		public static final int name = 0x7f0b00b6;
		public static final int next1 = 0x7f0b00eb;
		public static final int next2 = 0x7f0b00b2;
		public static final int none = 0x7f0b000c;
		public static final int ok = 0x7f0b00c7;
		public static final int order = 0x7f0b0086;
		public static final int orderdtime = 0x7f0b0090;
		public static final int orderid = 0x7f0b0087;
		public static final int ordermessage = 0x7f0b008a;
		public static final int ordermoney = 0x7f0b0100;
		public static final int ordername = 0x7f0b008c;
		public static final int ordertime = 0x7f0b008b;
		public static final int ordertype = 0x7f0b0089;
		public static final int orderytime = 0x7f0b008e;
		public static final int ovalLayout1 = 0x7f0b0123;
		public static final int pager = 0x7f0b0146;
		public static final int pagerindicator = 0x7f0b0145;
		public static final int password = 0x7f0b00ce;
		public static final int phone = 0x7f0b0018;
		public static final int pingjia = 0x7f0b0092;
		public static final int preview_view = 0x7f0b0139;
		public static final int progress = 0x7f0b010a;
		public static final int province_back = 0x7f0b012d;
		public static final int province_listview = 0x7f0b012e;
		public static final int pull_refresh_view = 0x7f0b001b;
		public static final int pull_to_load_image = 0x7f0b0131;
		public static final int pull_to_load_progress = 0x7f0b0130;
		public static final int pull_to_load_text = 0x7f0b0132;
		public static final int pull_to_refresh_header = 0x7f0b012f;
		public static final int pull_to_refresh_image = 0x7f0b0134;
		public static final int pull_to_refresh_progress = 0x7f0b0133;
		public static final int pull_to_refresh_text = 0x7f0b0135;
		public static final int pull_to_refresh_updated_at = 0x7f0b0136;
		public static final int quit = 0x7f0b0007;
		public static final int qweqweqweqwe = 0x7f0b0120;
		public static final int regin1 = 0x7f0b00ca;
		public static final int region = 0x7f0b00cb;
		public static final int region_back = 0x7f0b0137;
		public static final int region_listview = 0x7f0b0138;
		public static final int remain_time = 0x7f0b00b1;
		public static final int restart_preview = 0x7f0b0008;
		public static final int return_scan_result = 0x7f0b0009;
		public static final int reveal = 0x7f0b0010;
		public static final int rg_isfree = 0x7f0b0033;
		public static final int rg_isindoor = 0x7f0b0041;
		public static final int right = 0x7f0b000e;
		public static final int rl_1 = 0x7f0b004e;
		public static final int rl_add_manageguard = 0x7f0b0081;
		public static final int rl_addguard_choicparking = 0x7f0b002a;
		public static final int rl_choicparking = 0x7f0b0022;
		public static final int rl_dingdan = 0x7f0b0084;
		public static final int rl_guard = 0x7f0b00fb;
		public static final int rl_incomereport = 0x7f0b0085;
		public static final int rl_inmonth = 0x7f0b0104;
		public static final int rl_manageguard = 0x7f0b0083;
		public static final int rl_parking = 0x7f0b00f3;
		public static final int rl_parkinglist = 0x7f0b007f;
		public static final int rl_parkingmanagement = 0x7f0b007d;
		public static final int rl_passward = 0x7f0b0020;
		public static final int role = 0x7f0b0069;
		public static final int scan_title = 0x7f0b013c;
		public static final int search_book_contents_failed = 0x7f0b000a;
		public static final int search_book_contents_succeeded = 0x7f0b000b;
		public static final int seekid = 0x7f0b00a5;
		public static final int send = 0x7f0b00ad;
		public static final int send1 = 0x7f0b012b;
		public static final int shan = 0x7f0b0118;
		public static final int shang = 0x7f0b010e;
		public static final int shopcode = 0x7f0b0015;
		public static final int singl = 0x7f0b013b;
		public static final int spash_img = 0x7f0b00d4;
		public static final int start = 0x7f0b00d5;
		public static final int submit = 0x7f0b00df;
		public static final int sys = 0x7f0b0099;
		public static final int system_list = 0x7f0b0140;
		public static final int tabFragmentIndicator = 0x7f0b0126;
		public static final int tab_title = 0x7f0b0141;
		public static final int tab_title_sum = 0x7f0b0142;
		public static final int tab_title_tips = 0x7f0b0143;
		public static final int tabcontent = 0x7f0b00b5;
		public static final int tabhost = 0x7f0b00b3;
		public static final int tabs = 0x7f0b00b4;
		public static final int tccname = 0x7f0b00d1;
		public static final int text_content = 0x7f0b00f7;
		public static final int text_title = 0x7f0b00f6;
		public static final int time = 0x7f0b00fe;
		public static final int titel = 0x7f0b00e1;
		public static final int title = 0x7f0b004f;
		public static final int tp_time = 0x7f0b0055;
		public static final int tuikuan = 0x7f0b011f;
		public static final int ture = 0x7f0b00d0;
		public static final int ture1 = 0x7f0b012c;
		public static final int turepassword = 0x7f0b00cf;
		public static final int tv_000001 = 0x7f0b0032;
		public static final int tv_001 = 0x7f0b0046;
		public static final int tv_01 = 0x7f0b0038;
		public static final int tv_02 = 0x7f0b003c;
		public static final int tv_address = 0x7f0b00a8;
		public static final int tv_allotstop = 0x7f0b00a4;
		public static final int tv_allotstopnum = 0x7f0b00a3;
		public static final int tv_carNum = 0x7f0b0103;
		public static final int tv_carnumber = 0x7f0b0119;
		public static final int tv_closetime = 0x7f0b0037;
		public static final int tv_date = 0x7f0b0063;
		public static final int tv_daydate = 0x7f0b00bb;
		public static final int tv_dayincome = 0x7f0b00b7;
		public static final int tv_dayparking = 0x7f0b00bc;
		public static final int tv_dwname = 0x7f0b00db;
		public static final int tv_fee = 0x7f0b00a1;
		public static final int tv_guardNum = 0x7f0b00fd;
		public static final int tv_inreport_day = 0x7f0b0065;
		public static final int tv_inreport_month = 0x7f0b0061;
		public static final int tv_isfree = 0x7f0b0031;
		public static final int tv_isindoor = 0x7f0b0040;
		public static final int tv_kystopname = 0x7f0b00a7;
		public static final int tv_left = 0x7f0b009d;
		public static final int tv_location = 0x7f0b0047;
		public static final int tv_loginname = 0x7f0b001e;
		public static final int tv_loginpwd = 0x7f0b0021;
		public static final int tv_membername = 0x7f0b011d;
		public static final int tv_memo = 0x7f0b011c;
		public static final int tv_monthdate = 0x7f0b00c1;
		public static final int tv_monthincome = 0x7f0b00c6;
		public static final int tv_monthparking = 0x7f0b00c3;
		public static final int tv_name = 0x7f0b0068;
		public static final int tv_opentime = 0x7f0b0036;
		public static final int tv_orderForm = 0x7f0b0101;
		public static final int tv_ordertime = 0x7f0b011a;
		public static final int tv_parName = 0x7f0b0106;
		public static final int tv_parSpaNum = 0x7f0b0109;
		public static final int tv_parking = 0x7f0b00f4;
		public static final int tv_parkingdetail_edit = 0x7f0b00a0;
		public static final int tv_phone = 0x7f0b001f;
		public static final int tv_phone1 = 0x7f0b0128;
		public static final int tv_price = 0x7f0b0102;
		public static final int tv_refundtime = 0x7f0b011b;
		public static final int tv_region = 0x7f0b0044;
		public static final int tv_right = 0x7f0b009e;
		public static final int tv_signin = 0x7f0b00e8;
		public static final int tv_spaUsed = 0x7f0b0108;
		public static final int tv_stopid = 0x7f0b002b;
		public static final int tv_stopname = 0x7f0b0023;
		public static final int tv_time = 0x7f0b00a2;
		public static final int tv_xxname = 0x7f0b00dc;
		public static final int tv_xxphone = 0x7f0b00dd;
		public static final int tv_zc = 0x7f0b006e;
		public static final int tv_zhou = 0x7f0b0111;
		public static final int tx = 0x7f0b00f2;
		public static final int type_item = 0x7f0b00da;
		public static final int view = 0x7f0b0144;
		public static final int viewPager = 0x7f0b0127;
		public static final int viewfinder_view = 0x7f0b013a;
		public static final int viewpager = 0x7f0b00f0;
		public static final int web = 0x7f0b0051;
		public static final int x1 = 0x7f0b0093;
		public static final int x2 = 0x7f0b0094;
		public static final int x3 = 0x7f0b0095;
		public static final int x4 = 0x7f0b0096;
		public static final int x5 = 0x7f0b0097;
		public static final int xia = 0x7f0b0110;
		public static final int xiugai = 0x7f0b0107;
		public static final int xx = 0x7f0b010f;
		public static final int zchewei = 0x7f0b00d2;
		public static final int zcurvalue = 0x7f0b00d3;
		public static final int zhifu = 0x7f0b009a;
		public static final int zmoney = 0x7f0b00d9;
	}

	public static final class layout {
		public static final int account_infor = 0x7f030000;
		public static final int activity_account = 0x7f030001;
		public static final int activity_accountdetail = 0x7f030002;
		public static final int activity_addguard = 0x7f030003;
		public static final int activity_addparking = 0x7f030004;
		public static final int activity_alterpassward = 0x7f030005;
		public static final int activity_bbupdate = 0x7f030006;
		public static final int activity_choiceparking = 0x7f030007;
		public static final int activity_choicetime = 0x7f030008;
		public static final int activity_content = 0x7f030009;
		public static final int activity_editparking = 0x7f03000a;
		public static final int activity_guardmanagement = 0x7f03000b;
		public static final int activity_inchoparking = 0x7f03000c;
		public static final int activity_increday = 0x7f03000d;
		public static final int activity_incremonth = 0x7f03000e;
		public static final int activity_login = 0x7f03000f;
		public static final int activity_main = 0x7f030010;
		public static final int activity_management = 0x7f030011;
		public static final int activity_merchantmanagent = 0x7f030012;
		public static final int activity_order_detail = 0x7f030013;
		public static final int activity_parkingdetail = 0x7f030014;
		public static final int activity_parkingg = 0x7f030015;
		public static final int activity_registered = 0x7f030016;
		public static final int activity_report = 0x7f030017;
		public static final int activity_report_01 = 0x7f030018;
		public static final int activity_report_02 = 0x7f030019;
		public static final int activity_reportdetail = 0x7f03001a;
		public static final int activity_reprot_03 = 0x7f03001b;
		public static final int activity_set_phone = 0x7f03001c;
		public static final int activity_setinfor = 0x7f03001d;
		public static final int activity_space = 0x7f03001e;
		public static final int activity_splash = 0x7f03001f;
		public static final int activity_start = 0x7f030020;
		public static final int activity_tracking_order = 0x7f030021;
		public static final int activity_wallet = 0x7f030022;
		public static final int activity_wallet1 = 0x7f030023;
		public static final int arrayadapter_item = 0x7f030024;
		public static final int certification_infor = 0x7f030025;
		public static final int changepswd = 0x7f030026;
		public static final int city = 0x7f030027;
		public static final int dialog = 0x7f030028;
		public static final int dl_audit = 0x7f030029;
		public static final int dl_audit1 = 0x7f03002a;
		public static final int dl_audit2 = 0x7f03002b;
		public static final int dl_auditing = 0x7f03002c;
		public static final int drawback_fragment = 0x7f03002d;
		public static final int find_password = 0x7f03002e;
		public static final int fragment_myorder = 0x7f03002f;
		public static final int fragment_one = 0x7f030030;
		public static final int gallery_item = 0x7f030031;
		public static final int guard_infor = 0x7f030032;
		public static final int guide = 0x7f030033;
		public static final int item = 0x7f030034;
		public static final int item_account = 0x7f030035;
		public static final int item_choiceparking_parking = 0x7f030036;
		public static final int item_fragment = 0x7f030037;
		public static final int item_fragment_message = 0x7f030038;
		public static final int item_guard = 0x7f030039;
		public static final int item_messagem = 0x7f03003a;
		public static final int item_order = 0x7f03003b;
		public static final int item_orderform_day = 0x7f03003c;
		public static final int item_orderform_month = 0x7f03003d;
		public static final int item_ordfor_month = 0x7f03003e;
		public static final int item_park = 0x7f03003f;
		public static final int item_parking = 0x7f030040;
		public static final int item_progressbar = 0x7f030041;
		public static final int item_report_month = 0x7f030042;
		public static final int item_reportday = 0x7f030043;
		public static final int item_reportmonth = 0x7f030044;
		public static final int item_trackingorder = 0x7f030045;
		public static final int layout_home_tab_slider = 0x7f030046;
		public static final int layout_order_tabindicator = 0x7f030047;
		public static final int listview_item = 0x7f030048;
		public static final int login_dialog = 0x7f030049;
		public static final int messagem = 0x7f03004a;
		public static final int messagex = 0x7f03004b;
		public static final int msg_detail = 0x7f03004c;
		public static final int msgm_detail = 0x7f03004d;
		public static final int mybanner = 0x7f03004e;
		public static final int mydialog = 0x7f03004f;
		public static final int mydialog2 = 0x7f030050;
		public static final int myorder = 0x7f030051;
		public static final int newphone = 0x7f030052;
		public static final int province = 0x7f030053;
		public static final int refresh_footer = 0x7f030054;
		public static final int refresh_header = 0x7f030055;
		public static final int region = 0x7f030056;
		public static final int scan = 0x7f030057;
		public static final int set_password = 0x7f030058;
		public static final int setnewpwd = 0x7f030059;
		public static final int successful = 0x7f03005a;
		public static final int system_fragment = 0x7f03005b;
		public static final int title_flow_indicator = 0x7f03005c;
		public static final int title_flow_indicator_v2 = 0x7f03005d;
		public static final int titled_fragment_tab_activity = 0x7f03005e;
		public static final int verify_psd = 0x7f03005f;
		public static final int what_new_five = 0x7f030060;
		public static final int what_new_four = 0x7f030061;
		public static final int what_new_three = 0x7f030062;
		public static final int what_new_two = 0x7f030063;
	}

	public static final class menu {
		public static final int main = 0x7f0d0000;
		public static final int management = 0x7f0d0001;
		public static final int order = 0x7f0d0002;
		public static final int order_detail = 0x7f0d0003;
		public static final int set_phone = 0x7f0d0004;
		public static final int space = 0x7f0d0005;
		public static final int tracking_order = 0x7f0d0006;
	}

	public static final class raw {
		public static final int beep = 0x7f060000;
	}

	public static final class string {
		public static final int action_settings = 2131230722;
		public static final int app_back = 2131230732;
		public static final int app_cancel = 2131230734;
		public static final int app_name = 2131230720;
		public static final int app_ok = 2131230733;
		public static final int cancel = 2131230730;
		public static final int hello_world = 2131230721;
		public static final int load_fail = 2131230759;
		public static final int load_succeed = 2131230758;
		public static final int loading = 2131230757;
		public static final int ok = 2131230729;
		public static final int pref_key_iat_show = 2131230741;
		public static final int pref_title_iat_show = 2131230742;
		public static final int prompt = 2131230731;
		public static final int pull_to_refresh = 2131230750;
		public static final int pull_to_refresh_footer_pull_label = 2131230724;
		public static final int pull_to_refresh_footer_refreshing_label = 2131230725;
		public static final int pull_to_refresh_footer_release_label = 2131230723;
		public static final int pull_to_refresh_pull_label = 2131230726;
		public static final int pull_to_refresh_refreshing_label = 2131230728;
		public static final int pull_to_refresh_release_label = 2131230727;
		public static final int pullup_to_load = 2131230755;
		public static final int refresh_fail = 2131230754;
		public static final int refresh_succeed = 2131230753;
		public static final int refreshing = 2131230752;
		public static final int release_to_load = 2131230756;
		public static final int release_to_refresh = 2131230751;
		public static final int soft_update_cancel = 2131230749;
		public static final int soft_update_info = 2131230745;
		public static final int soft_update_later = 2131230747;
		public static final int soft_update_no = 2131230743;
		public static final int soft_update_title = 2131230744;
		public static final int soft_update_updatebtn = 2131230746;
		public static final int soft_updating = 2131230748;
		public static final int superman_cancel = 2131230762;
		public static final int superman_content = 2131230764;
		public static final int superman_ok = 2131230761;
		public static final int superman_title = 2131230763;
		public static final int text_begin = 2131230735;
		public static final int text_download_success = 2131230740;
		public static final int text_upload_contacts = 2131230736;
		public static final int text_upload_success = 2131230738;
		public static final int text_upload_userwords = 2131230737;
		public static final int text_userword_empty = 2131230739;
		public static final int title_activity_management = 2131230765;
		public static final int title_activity_order = 2131230766;
		public static final int title_activity_order_detail = 2131230768;
		public static final int title_activity_set_phone = 2131230770;
		public static final int title_activity_space = 2131230767;
		public static final int title_activity_tracking_order = 2131230769;
		public static final int tts_toast_format = 2131230760;
	}

	public static final class style {
		public static final int AppBaseTheme = 2131296256;
		public static final int AppTheme = 2131296257;
		public static final int MainTheme = 2131296264;
		public static final int MyTheme = 2131296265;
		public static final int MyWidget = 2131296261;
		public static final int MyWidget_ListView = 2131296263;
		public static final int MyWidget_TabText = 2131296262;
		public static final int PUSH_Animation = 2131296258;
		public static final int activity_push = 2131296259;
		public static final int dialog = 2131296260;
	}

	public static final class styleable {
		public static final int[] FlowIndicator = {
				0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005
		};
		public static final int FlowIndicator_count = 0;
		public static final int FlowIndicator_point_normal_color = 4;
		public static final int FlowIndicator_point_radius = 5;
		public static final int FlowIndicator_point_seleted_color = 3;
		public static final int FlowIndicator_point_size = 2;
		public static final int FlowIndicator_space = 1;
		public static final int[] SwipeListView = {
				0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
				0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
				0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
		};
		public static final int SwipeListView_swipeActionLeft = 8;
		public static final int SwipeListView_swipeActionRight = 9;
		public static final int SwipeListView_swipeAnimationTime = 1;
		public static final int SwipeListView_swipeBackView = 6;
		public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
		public static final int SwipeListView_swipeDrawableChecked = 10;
		public static final int SwipeListView_swipeDrawableUnchecked = 11;
		public static final int SwipeListView_swipeFrontView = 5;
		public static final int SwipeListView_swipeMode = 7;
		public static final int SwipeListView_swipeOffsetLeft = 2;
		public static final int SwipeListView_swipeOffsetRight = 3;
		public static final int SwipeListView_swipeOpenOnLongPress = 0;
		public static final int[] TitleIndicator = {
				0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
				0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
		};
		public static final int TitleIndicator_clipPadding = 1;
		public static final int TitleIndicator_footerColor = 6;
		public static final int TitleIndicator_footerLineHeight = 5;
		public static final int TitleIndicator_footerTriangleHeight = 7;
		public static final int TitleIndicator_textColor = 2;
		public static final int TitleIndicator_textSizeNormal = 3;
		public static final int TitleIndicator_textSizeSelected = 4;
		public static final int TitleIndicator_titlePadding = 0;
	}

	public static final class xml {
		public static final int province = 0x7f050002;
		public static final int city = 0x7f050000;
		public static final int region = 0x7f050003;
		/**
		 * 语音听写
		 */
		public static final int iat_setting = 0x7f050001;

		/**
		 * 语音合成
		 */
		public static final int tts_setting = 0x7f050004;

		/**
		 * 语义理解
		 */
		public static final int understand_setting = 0x7f050005;
	}
}
