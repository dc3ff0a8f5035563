package com.ralnorio.sdk.test;

public final class R {
    public static final class anim {
        /**  商品列表进入动画 
         */
        public static final int down_to_up = 0x7f050000;
        public static final int down_to_up2 = 0x7f050001;
        /**  公告提示动画 
         */
        public static final int float_appear_left_to_right = 0x7f050002;
        public static final int float_appear_right_to_left = 0x7f050003;
        public static final int rotate = 0x7f050004;
        public static final int slide_rotate = 0x7f050005;
        public static final int up_to_down = 0x7f050006;
        public static final int up_to_down2 = 0x7f050007;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int bg_white = 0x7f09000c;
        public static final int bg_yellow = 0x7f09000b;
        public static final int bind_false = 0x7f090007;
        /**  用户中心字体颜色
         */
        public static final int bind_true = 0x7f090006;
        public static final int et_text_black = 0x7f09000d;
        public static final int gray1 = 0x7f090002;
        public static final int hint_text = 0x7f090012;
        public static final int orange = 0x7f090003;
        public static final int rb_btn_txt_false = 0x7f090005;
        public static final int rb_btn_txt_true = 0x7f090004;
        public static final int text_black = 0x7f090009;
        public static final int text_grace = 0x7f09000a;
        public static final int text_gray_false = 0x7f09000e;
        public static final int text_gray_true = 0x7f09000f;
        public static final int text_green = 0x7f090008;
        public static final int text_green_false = 0x7f090010;
        public static final int text_green_true = 0x7f090011;
        public static final int tranparent = 0x7f090001;
        public static final int white = 0x7f090000;
    }
    public static final class dimen {
        /**  默认浮标
         */
        public static final int float_btn_height = 0x7f0a0003;
        public static final int float_btn_up_padding = 0x7f0a0001;
        public static final int float_list_line_height = 0x7f0a000b;
        public static final int float_marin_padding = 0x7f0a0004;
        public static final int float_max_font = 0x7f0a0007;
        public static final int float_min_font = 0x7f0a000a;
        public static final int float_normal_font = 0x7f0a0008;
        public static final int float_normal_two_font = 0x7f0a0009;
        public static final int float_version_padding_top_bottom = 0x7f0a0002;
        public static final int float_view_height = 0x7f0a0000;
        public static final int padding_large = 0x7f0a000e;
        public static final int padding_medium = 0x7f0a000d;
        public static final int padding_small = 0x7f0a000c;
        /**  详情列表
         */
        public static final int text_list_control_font = 0x7f0a0006;
        public static final int text_list_font = 0x7f0a0005;
    }
    public static final class drawable {
        /**  按钮定义 
         */
        public static final int actionbar_btn_press_sel = 0x7f020000;
        public static final int arrow_down = 0x7f020001;
        public static final int back_to_previous = 0x7f020002;
        public static final int back_to_previous_bg = 0x7f020003;
        public static final int back_to_previous_true = 0x7f020004;
        public static final int bangding_item_bg = 0x7f020005;
        /**  我的游戏，礼包列表，充值记录，详情菜单列表背景图片
        
        登录注册背景色
         */
        public static final int bar_bg = 0x7f020006;
        public static final int bind_back_btn_bg = 0x7f020007;
        /**  返回按钮
         */
        public static final int bind_back_false = 0x7f020008;
        public static final int bind_back_true = 0x7f020009;
        public static final int btn_check_is_show = 0x7f02000a;
        public static final int btn_check_view = 0x7f02000b;
        public static final int corners_bg = 0x7f02000c;
        public static final int dialog_pay_text_selector_yellow = 0x7f02000d;
        public static final int dividing_line_bg = 0x7f02000e;
        public static final int exit_layout_btn_bg = 0x7f02000f;
        public static final int exit_layout_btn_false = 0x7f020051;
        public static final int exit_layout_btn_true = 0x7f020050;
        /**  悬浮框背景 
         */
        public static final int float_gift_bg = 0x7f020010;
        public static final int float_ic_action_cancel = 0x7f020011;
        public static final int float_ic_back = 0x7f020012;
        public static final int float_layout_bkg1 = 0x7f020013;
        public static final int float_layout_bkg1_left = 0x7f020014;
        public static final int float_layout_bkg2 = 0x7f020015;
        public static final int float_layout_bkg3 = 0x7f020016;
        public static final int float_layout_bkg3_left = 0x7f020017;
        public static final int float_libao = 0x7f020018;
        public static final int float_server_bg = 0x7f020019;
        public static final int float_user_bg = 0x7f02001a;
        public static final int ic_launcher = 0x7f02001b;
        public static final int icon_avatar_false = 0x7f02001c;
        public static final int icon_avatar_selector = 0x7f02001d;
        public static final int icon_avatar_true = 0x7f02001e;
        public static final int icon_bibei_done = 0x7f02001f;
        public static final int icon_bibei_none = 0x7f020020;
        public static final int icon_blue_arrow_left = 0x7f020021;
        public static final int icon_blue_arrow_right = 0x7f020022;
        public static final int icon_edit_bkg = 0x7f020023;
        public static final int icon_edit_bkg_hi = 0x7f020024;
        public static final int icon_edit_bkg_nor = 0x7f020025;
        public static final int icon_gray_arrow_down = 0x7f020026;
        public static final int icon_logo_gray = 0x7f020027;
        public static final int icon_pwd_hi = 0x7f020028;
        public static final int icon_pwd_nor = 0x7f020029;
        public static final int icon_rotate = 0x7f02002a;
        public static final int icon_user_hi = 0x7f02002b;
        public static final int icon_user_nor = 0x7f02002c;
        public static final int icon_view_hi = 0x7f02002d;
        public static final int icon_view_nor = 0x7f02002e;
        public static final int identification_false = 0x7f02002f;
        public static final int identification_true = 0x7f020030;
        public static final int left_round_icon = 0x7f020031;
        public static final int log_399 = 0x7f020032;
        public static final int login_399 = 0x7f020033;
        public static final int logout_icon = 0x7f020034;
        public static final int message = 0x7f020035;
        public static final int message_tishi = 0x7f020036;
        public static final int pay_back_btn_bg = 0x7f020037;
        public static final int pay_back_icon_false = 0x7f020038;
        public static final int pay_back_icon_true = 0x7f020039;
        public static final int pay_btn_false = 0x7f02004d;
        /**  充值界面定义
         */
        public static final int pay_btn_true = 0x7f02004c;
        public static final int pay_check_true = 0x7f02003a;
        public static final int pay_item_stroke_line_bg = 0x7f02003b;
        public static final int pay_title_bg_icon = 0x7f02003c;
        public static final int phone_false = 0x7f02003d;
        public static final int phone_true = 0x7f02003e;
        public static final int progressbar_color = 0x7f02003f;
        /**  单选按钮
         */
        public static final int rb_btn_bg = 0x7f020040;
        public static final int rb_btn_false = 0x7f020053;
        public static final int rb_btn_true = 0x7f020052;
        public static final int rb_btn_txt_color = 0x7f020041;
        public static final int right_round_icon = 0x7f020042;
        public static final int shape_corner_6_green_sel = 0x7f020043;
        public static final int shape_oval_blue = 0x7f020044;
        /**  用户中心提示语背景
         */
        public static final int shape_wo_item_bkg = 0x7f020045;
        public static final int sum_money_icon = 0x7f020046;
        public static final int text_gray_sel = 0x7f020047;
        public static final int text_green_sel = 0x7f020048;
        public static final int thumb1 = 0x7f020049;
        public static final int ttw_delete = 0x7f02004a;
        public static final int weihu = 0x7f02004b;
    }
    public static final class id {
        public static final int RLayout = 0x7f0b006f;
        public static final int agreementTxt = 0x7f0b005e;
        public static final int announcement_dialog = 0x7f0b0007;
        public static final int announcement_scrollview = 0x7f0b000a;
        /**  登录界面定义
         */
        public static final int appIcon = 0x7f0b001c;
        public static final int backBtn = 0x7f0b005d;
        public static final int backIc = 0x7f0b005c;
        public static final int btn_announcement_confirm = 0x7f0b000e;
        public static final int btn_bzsdk_login_fail = 0x7f0b0012;
        public static final int btn_bzsdk_login_sucess = 0x7f0b0013;
        /**  充值界面定义
         */
        public static final int btn_bzsdk_pay_fail = 0x7f0b0017;
        public static final int btn_bzsdk_pay_sucess = 0x7f0b0018;
        public static final int btn_get_libao = 0x7f0b0046;
        public static final int btn_libao_detail_get = 0x7f0b0029;
        public static final int button_exit = 0x7f0b0004;
        /**  布局main
        
        测试界面按钮定义
         */
        public static final int button_login = 0x7f0b0000;
        public static final int button_logout = 0x7f0b0002;
        public static final int button_pay = 0x7f0b0001;
        public static final int button_submit = 0x7f0b0003;
        public static final int checkBox_dialog = 0x7f0b000d;
        public static final int commodityTxt = 0x7f0b0076;
        public static final int content = 0x7f0b0006;
        public static final int continueBtn = 0x7f0b0030;
        public static final int currentProcessLayout = 0x7f0b001f;
        public static final int currentVersionLayout = 0x7f0b001d;
        public static final int dialog_title = 0x7f0b0008;
        public static final int dialog_type = 0x7f0b001b;
        public static final int downloadProcess = 0x7f0b0021;
        public static final int dropownBtn = 0x7f0b0066;
        public static final int et_bzsdk_login_username = 0x7f0b0010;
        public static final int exitBtn = 0x7f0b002f;
        public static final int float_item_gift_lay = 0x7f0b003c;
        public static final int float_item_gift_lay_left = 0x7f0b0035;
        public static final int float_item_libao_lay = 0x7f0b003d;
        public static final int float_item_libao_lay_left = 0x7f0b0036;
        public static final int float_item_message_lay = 0x7f0b003f;
        public static final int float_item_message_lay_left = 0x7f0b0038;
        public static final int float_item_server_lay = 0x7f0b003e;
        public static final int float_item_server_lay_left = 0x7f0b0037;
        public static final int float_item_user_lay = 0x7f0b003b;
        public static final int float_item_user_lay_left = 0x7f0b0034;
        public static final int forgetBtn = 0x7f0b006d;
        public static final int gameNameTxt = 0x7f0b001e;
        public static final int getIdentificationTxt = 0x7f0b0056;
        public static final int ib_delete = 0x7f0b0084;
        public static final int icon_rotate = 0x7f0b005f;
        public static final int infoLayout = 0x7f0b0074;
        public static final int item_libao_guide_num = 0x7f0b0047;
        public static final int item_libao_guide_title = 0x7f0b0048;
        public static final int iv_announcement_img = 0x7f0b000b;
        public static final int iv_cancel = 0x7f0b007f;
        public static final int iv_close_dialog = 0x7f0b0009;
        public static final int iv_close_liabo_dialog = 0x7f0b0023;
        public static final int iv_float = 0x7f0b0032;
        public static final int iv_libao_icon = 0x7f0b0041;
        public static final int iv_logo = 0x7f0b001a;
        public static final int iv_text_view = 0x7f0b000c;
        public static final int left_icon = 0x7f0b0078;
        public static final int libao_detail_duration = 0x7f0b002a;
        public static final int libao_detail_game_icon = 0x7f0b0024;
        public static final int libao_detail_game_progress = 0x7f0b0026;
        public static final int libao_detail_game_title = 0x7f0b0025;
        public static final int libao_detail_guide = 0x7f0b002d;
        public static final int libao_detail_guides = 0x7f0b002c;
        public static final int libao_detail_intro = 0x7f0b002b;
        public static final int libao_detail_residue = 0x7f0b0027;
        public static final int libao_listiew = 0x7f0b002e;
        public static final int libao_progressBar = 0x7f0b0045;
        public static final int ll_logo = 0x7f0b0019;
        public static final int ll_pw = 0x7f0b0081;
        public static final int loginBtn = 0x7f0b006c;
        public static final int loginLogo = 0x7f0b0062;
        public static final int login_pwd_et = 0x7f0b006b;
        public static final int login_pwd_ic = 0x7f0b0069;
        public static final int logining_uname = 0x7f0b0060;
        public static final int lv_pw = 0x7f0b0082;
        public static final int menu_item = 0x7f0b003a;
        public static final int menu_item_left = 0x7f0b0033;
        public static final int messageLeftTishiIcon = 0x7f0b0039;
        public static final int messageTishiIcon = 0x7f0b0040;
        public static final int passwordEt = 0x7f0b0068;
        public static final int payBackBtn = 0x7f0b0073;
        public static final int payBtn = 0x7f0b007b;
        public static final int payItemCB = 0x7f0b0072;
        public static final int payItemIcon = 0x7f0b0070;
        public static final int payItemLayout = 0x7f0b006e;
        public static final int payItemTxt = 0x7f0b0071;
        public static final int phoneRegisterLayout = 0x7f0b0051;
        public static final int phoneRegisterRbtn = 0x7f0b0049;
        public static final int phoneRegister_pwd = 0x7f0b005a;
        public static final int phoneRegister_pwd_et = 0x7f0b0058;
        public static final int phoneRegister_pwd_ic = 0x7f0b0057;
        public static final int phoneRegister_pwd_view = 0x7f0b0059;
        public static final int posswordVisible = 0x7f0b006a;
        public static final int processTxt = 0x7f0b0020;
        public static final int pwdIcon = 0x7f0b0067;
        public static final int recyclerView = 0x7f0b007a;
        public static final int registerBtn = 0x7f0b005b;
        public static final int registerUsernameEt = 0x7f0b004d;
        public static final int register_identification_et = 0x7f0b0055;
        public static final int register_identification_ic = 0x7f0b0054;
        public static final int register_phonenumber_et = 0x7f0b0053;
        public static final int register_phonenumber_ic = 0x7f0b0052;
        public static final int right_icon = 0x7f0b0079;
        public static final int rl_top = 0x7f0b007c;
        public static final int sumMoneyTxt = 0x7f0b0077;
        public static final int switch_account = 0x7f0b0061;
        public static final int textView1 = 0x7f0b0005;
        public static final int titleTxt = 0x7f0b0063;
        public static final int tv_back = 0x7f0b007d;
        public static final int tv_bzsdk_login_btn_line = 0x7f0b0011;
        public static final int tv_bzsdk_login_title = 0x7f0b000f;
        public static final int tv_bzsdk_pay_btn_line = 0x7f0b0016;
        public static final int tv_bzsdk_pay_msg = 0x7f0b0015;
        public static final int tv_bzsdk_pay_title = 0x7f0b0014;
        public static final int tv_charge_title = 0x7f0b007e;
        public static final int tv_libao_detail_sequence = 0x7f0b0028;
        public static final int tv_libao_residue = 0x7f0b0044;
        public static final int tv_libao_title = 0x7f0b0043;
        public static final int tv_lines = 0x7f0b0042;
        public static final int tv_username = 0x7f0b0083;
        public static final int updateBtn = 0x7f0b0022;
        public static final int userIcon = 0x7f0b0064;
        public static final int userNameTxt = 0x7f0b0075;
        public static final int usernamEt = 0x7f0b0065;
        public static final int usernameRegisterLayout = 0x7f0b004b;
        public static final int usernameRegisterRbtn = 0x7f0b004a;
        public static final int usernameRegister_ic = 0x7f0b004c;
        public static final int usernameRegister_pwd = 0x7f0b004f;
        public static final int usernameRegister_pwd_ic = 0x7f0b004e;
        public static final int usernameRegister_view = 0x7f0b0050;
        public static final int weiHuTiShiTxt = 0x7f0b0031;
        public static final int wv_content = 0x7f0b0080;
    }
    public static final class layout {
        public static final int activity_main = 0x7f040000;
        public static final int activity_sdklogin_layout = 0x7f040001;
        public static final int dialog_announcement = 0x7f040002;
        public static final int dialog_bzsdk_login_view = 0x7f040003;
        public static final int dialog_bzsdk_pay_view = 0x7f040004;
        public static final int dialog_game_update = 0x7f040005;
        public static final int dialog_libao_detail_layout = 0x7f040006;
        public static final int dialog_libao_layout = 0x7f040007;
        public static final int dialog_logout = 0x7f040008;
        public static final int dialog_weihu = 0x7f040009;
        public static final int float_lay = 0x7f04000a;
        public static final int float_left = 0x7f04000b;
        public static final int float_right = 0x7f04000c;
        public static final int libao_list_item = 0x7f04000d;
        public static final int listitem_libao_detail_guide = 0x7f04000e;
        public static final int login_register_view_layout = 0x7f04000f;
        public static final int login_rotate_view_layout = 0x7f040010;
        public static final int login_view_layout = 0x7f040011;
        public static final int pay_item_layout = 0x7f040012;
        public static final int pay_landscape_layout = 0x7f040013;
        /**  充值界面定义
         */
        public static final int pay_portrait_layout = 0x7f040014;
        public static final int sdk_float_web = 0x7f040015;
        public static final int ttw_pw_list = 0x7f040016;
        public static final int ttw_pw_list_item = 0x7f040017;
    }
    public static final class mipmap {
        public static final int app_icon = 0x7f030000;
    }
    public static final class string {
        /**  应用标题
         */
        public static final int app_name = 0x7f070000;
        public static final int btn_bbs = 0x7f07000a;
        public static final int btn_exit = 0x7f070009;
        public static final int btn_gift = 0x7f070005;
        public static final int btn_libao = 0x7f070006;
        public static final int btn_message = 0x7f070008;
        public static final int btn_server = 0x7f070007;
        /**   浮标样式改变的字符串
         */
        public static final int btn_user = 0x7f070004;
        public static final int check_box_false = 0x7f070012;
        public static final int check_box_true = 0x7f070011;
        public static final int get_identification = 0x7f070010;
        /**  测试主布局字段
         */
        public static final int hello_world = 0x7f070001;
        public static final int menu_settings = 0x7f070002;
        public static final int register_name_digits = 0x7f070013;
        public static final int sum_money = 0x7f07000d;
        public static final int text_user_agreement = 0x7f07000e;
        public static final int title_activity_splash = 0x7f070003;
        public static final int title_user = 0x7f07000b;
        public static final int tv_gift = 0x7f07000c;
        public static final int username_register_tishi = 0x7f07000f;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080003;
        /**  Application theme.
         */
        public static final int AppTheme = 0x7f080000;
        public static final int app_dialog_theme = 0x7f080001;
        public static final int app_dialog_theme_transparent = 0x7f080002;
        public static final int app_pay_dialog_theme_transparent = 0x7f080005;
        public static final int customDialog = 0x7f080004;
    }
    public static final class xml {
        public static final int file_paths = 0x7f060000;
        public static final int network_security_config = 0x7f060001;
    }
}
