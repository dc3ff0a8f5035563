/*
 * Keeps Android resource ids in public static int fields, grouped into nested classes by resource
 * type, and fills them at run time instead of holding compiled constants. Every field reads 0, and
 * styleable.mainText reads null, until init runs, so init must be called before any view, layout
 * or drawable is looked up through these fields. init walks each nested class by reflection, using
 * the class's simple name as the resource type and each field's name as the resource name, and
 * resolves them against the package of the Context it is given.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * 资源id: init 时按名字从宿主包里查出
 */
public final class Ry {

    /**
     * Resolves every field in one pass: six type classes through reflection, then styleable
     * separately. The Context is used only for its Resources and package name and is not stored.
     * Calling init again repeats the lookups and overwrites every field, including a fresh
     * mainText array, so a later call with another Context's package replaces the earlier ids.
     */
    public static void init(Context context) {
        // getIdentifier searches by name, so every lookup happens here once and later reads are
        // plain field accesses.
        Resources res = context.getResources();
        // Passed as getIdentifier's default package; a name resolves only if that package has a
        // resource of that type and name, for example drawable.tysdkn_fail gets that package's
        // drawable named tysdkn_fail.
        String pkg = context.getPackageName();
        // Each class listed here holds only int fields, which setInt can write. styleable is left
        // out because its field is an int array: setInt on it would throw
        // IllegalArgumentException, which the catch below does not handle, so adding styleable to
        // this array would abort init.
        Class<?>[] types = {anim.class, drawable.class, id.class, layout.class, raw.class, style.class};
        // The simple name of each class, such as "anim" or "layout", is passed as the resource
        // type, so these class names must stay lower case and spelled exactly like Android's
        // resource type names; renaming one makes every lookup in it return 0.
        for (Class<?> type : types) {
            // getFields yields only public fields, so a new id is filled only if it is declared
            // public static int inside one of these classes and named exactly like the resource; a
            // private field is skipped, and the order of fields does not matter since each is
            // resolved by its own name.
            for (Field field : type.getFields()) {
                try {
                    // The null target is allowed because every field is static. getIdentifier
                    // returns 0 when nothing matches, and that 0 is written as is, so a missing or
                    // misspelled resource does not fail here; the field just stays 0 and the
                    // problem shows up only where the id is used. Trace: for
                    // layout.tysdkn_login_dialog the call is getIdentifier("tysdkn_login_dialog",
                    // "layout", pkg), and the layout's id, or 0, is stored.
                    field.setInt(null, res.getIdentifier(field.getName(), type.getSimpleName(), pkg));
                } catch (IllegalAccessException e) {
                    // Only IllegalAccessException is caught, and it is only printed, so the loop
                    // goes on with the next field and the rest are still filled.
                    e.printStackTrace();
                }
            }
        }
        // The attribute id is wrapped in a one-element array because styleable values are
        // attribute arrays, the shape obtainStyledAttributes takes; index 0 holds the id of the
        // attr named mainText in the package, or 0 if none exists. A new array is built on every
        // init call, so code that kept a reference to an earlier array does not see the update.
        styleable.mainText = new int[]{res.getIdentifier("mainText", "attr", pkg)};
    }

    /**
     * Type "anim"; each field stays 0 until init sets it from the animation resource of the same
     * name.
     */
    public static final class anim {
        /**
         * A field added to this list is picked up by init automatically; nothing else needs
         * registering.
         */
        public static int tysdkn_slide_in_from_bottom_to_top, tysdkn_slide_in_from_left, tysdkn_slide_in_from_right,
                tysdkn_slide_out_to_bottom, tysdkn_slide_out_to_left, tysdkn_slide_out_to_right;
    }

    /**
     * Type "drawable". Names are matched character for character, so fields ending in an
     * underscore, such as tysdkn_pull_left_, need a drawable whose name also ends that way, or
     * they stay 0.
     */
    public static final class drawable {
        /**
         * memberlevel1 to memberlevel6 have no tysdk prefix but are resolved the same way, by
         * exact name.
         */
        public static int memberlevel1, memberlevel2, memberlevel3, memberlevel4, memberlevel5, memberlevel6,
                tysdk_anim_bg, tysdk_pay_method_select, tysdkn_alipay_icon, tysdkn_bg_left_blue1, tysdkn_bg_left_blue2,
                tysdkn_bg_right_black1, tysdkn_bg_right_black2, tysdkn_bg_yubi_package, tysdkn_blue_discount_bg,
                tysdkn_btn_yuanjiao_1, tysdkn_button_yuanjiao_2, tysdkn_button_yuanjiao_3,
                tysdkn_button_yuanjiao_selector, tysdkn_center_usercenter_fg, tysdkn_discount_bg, tysdkn_fail,
                tysdkn_floating_view_icon_norma, tysdkn_floating_view_icon_norma_red,
                tysdkn_game_pay_unselect_background, tysdkn_gift_blue_bg, tysdkn_gift_orange_bg,
                tysdkn_gift_ordinary_bg, tysdkn_gift_platform_bg, tysdkn_green_discount_bg, tysdkn_no_remind_icon,
                tysdkn_ordinary_gift, tysdkn_pull_left_, tysdkn_pull_left_dark, tysdkn_pull_left_red,
                tysdkn_pull_right_, tysdkn_pull_right_dark, tysdkn_pull_right_red, tysdkn_pull_right_red_dark,
                tysdkn_real_name_no_sel, tysdkn_real_name_sel, tysdkn_recharge_choose_stroke,
                tysdkn_recharge_choose_stroke_nor, tysdkn_recharge_gift, tysdkn_recharge_icon_discount,
                tysdkn_recharge_icon_discount_unuse, tysdkn_recharge_item_nor, tysdkn_recharge_wechat,
                tysdkn_recharge_yubi, tysdkn_recharge_yue, tysdkn_refreshing, tysdkn_remind_icon, tysdkn_send_credits,
                tysdkn_succ, tysdkn_switch_checked, tysdkn_switch_uncheck, tysdkn_tv_left_bg, tysdkn_tv_righte_bg,
                tysdkn_wechat_icon_new, tysdkn_yellow_discount_bg, tysdkn_yubi_icon, tysdkn_yubi_package_background,
                tysdkn_zhifubao_img;
    }

    /**
     * Type "id". A field resolves only if the package's resources declare an id of that exact
     * name, for example in a layout; an id that nothing declares stays 0.
     */
    public static final class id {
        public static int ll_back_login, text_number_id, tysdk_back_ll, tysdk_center_user_views_title,
                tysdk_logout_banner, tysdk_userinfo_progressweb, tysdkn_action_item_ll, tysdkn_action_item_time_tv,
                tysdkn_action_item_title_tv, tysdkn_action_item_tv, tysdkn_action_lv, tysdkn_action_status_tv,
                tysdkn_add_id_add, tysdkn_add_id_rl, tysdkn_bind_phone_back, tysdkn_bt_gift_center,
                tysdkn_btn_bind_phone, tysdkn_btn_bind_real_name, tysdkn_btn_change_password, tysdkn_btn_get_code,
                tysdkn_btn_pay_ty_id, tysdkn_cancel_auth_tv, tysdkn_cb_choose_choose_coupon, tysdkn_cb_choose_coupon,
                tysdkn_cb_choose_yb_coupon, tysdkn_cb_current_user, tysdkn_cb_no_selection_discount,
                tysdkn_cb_self_auto_login, tysdkn_cb_self_auto_pay, tysdkn_cb_self_auto_pay_cb,
                tysdkn_cb_self_today_remind, tysdkn_certificates_type_rl, tysdkn_change_password_back,
                tysdkn_choose_discount_back, tysdkn_close_iv, tysdkn_customview_float_window_icon,
                tysdkn_dialog_account_listview, tysdkn_dialog_add_id_new_name, tysdkn_dialog_add_id_title,
                tysdkn_dialog_cancel, tysdkn_dialog_close_code, tysdkn_dialog_code, tysdkn_dialog_confirm,
                tysdkn_dialog_copy, tysdkn_dialog_detection_listview, tysdkn_dialog_forget_b1, tysdkn_dialog_forget_b2,
                tysdkn_dialog_forget_back, tysdkn_dialog_forget_input1, tysdkn_dialog_forget_input2,
                tysdkn_dialog_forget_input3, tysdkn_dialog_forget_input4, tysdkn_dialog_forget_root,
                tysdkn_dialog_id_cancle, tysdkn_dialog_id_sure, tysdkn_dialog_input_et, tysdkn_dialog_inputtext_nvi,
                tysdkn_dialog_inputtext_pos, tysdkn_dialog_logining_account, tysdkn_dialog_logining_anim,
                tysdkn_dialog_logining_root, tysdkn_dialog_message_close, tysdkn_dialog_message_content,
                tysdkn_dialog_message_konw, tysdkn_dialog_message_title, tysdkn_dialog_no_secret_confirm_pay_tv,
                tysdkn_dialog_open_density_free_tv, tysdkn_dialog_pay__no_secret_close_rl, tysdkn_dialog_pay_close_rl,
                tysdkn_dialog_pay_goto, tysdkn_dialog_pay_money, tysdkn_dialog_pay_no_secret_money_tv,
                tysdkn_dialog_pay_nopass, tysdkn_dialog_pay_pass, tysdkn_dialog_phone_et, tysdkn_dialog_real_name_root,
                tysdkn_dialog_real_name_sel_iv, tysdkn_dialog_regist_account, tysdkn_dialog_regist_reginfo,
                tysdkn_dialog_regist_sms_root, tysdkn_dialog_register_progress_gif, tysdkn_dialog_symbol_tv,
                tysdkn_dialog_trumpet_listview, tysdkn_dialog_tv1, tysdkn_dialog_tv2, tysdkn_dialog_warn_cancle,
                tysdkn_dialog_warn_content, tysdkn_dialog_warn_sure, tysdkn_dialog_warn_title, tysdkn_dialog_wb,
                tysdkn_dialog_yubi_tv, tysdkn_discount_img_bg, tysdkn_discount_layout_id,
                tysdkn_discount_start_time_tv, tysdkn_editer_login_password, tysdkn_editer_pay_password,
                tysdkn_et_code, tysdkn_et_confirm_password, tysdkn_et_id_card, tysdkn_et_new_password,
                tysdkn_et_old_password, tysdkn_et_phone_number, tysdkn_et_pwd, tysdkn_et_real_name,
                tysdkn_float_item_iv, tysdkn_float_item_rl, tysdkn_float_item_tv, tysdkn_float_layout_gv,
                tysdkn_float_layout_rl, tysdkn_float_right_tv_text, tysdkn_float_tv_text, tysdkn_frame_contain,
                tysdkn_game_name_tv, tysdkn_game_pay_back, tysdkn_game_pay_bottom, tysdkn_game_pay_cancel_tv,
                tysdkn_game_pay_discount, tysdkn_game_pay_icon, tysdkn_game_pay_jf, tysdkn_game_pay_jf_dialog,
                tysdkn_game_pay_name, tysdkn_game_pay_no_land_topay, tysdkn_game_pay_pay, tysdkn_game_pay_price,
                tysdkn_game_pay_refresh_iv, tysdkn_game_pay_select, tysdkn_game_pay_vip_dialog,
                tysdkn_game_pay_yb_count_land, tysdkn_game_pay_zk, tysdkn_gift_fl, tysdkn_gift_number_tv,
                tysdkn_gift_received_tv, tysdkn_go_pass_manager_tv, tysdkn_gv_other_menu, tysdkn_id_current,
                tysdkn_id_edit, tysdkn_id_nick, tysdkn_img_game_icon, tysdkn_img_new_vip, tysdkn_img_other_news,
                tysdkn_img_send_credits_id, tysdkn_input_account_root, tysdkn_input_account_root_ll,
                tysdkn_integral_info_layout_id, tysdkn_iv_close, tysdkn_iv_float, tysdkn_iv_my_discount_back,
                tysdkn_iv_news_red, tysdkn_iv_other_icon, tysdkn_iv_trade_icon, tysdkn_layout_alert_id,
                tysdkn_layout_game_pay_zk, tysdkn_layout_item_gift_rv, tysdkn_layout_member_lable,
                tysdkn_list_account_trade, tysdkn_ll_choose_choose_coupon, tysdkn_ll_discount_item,
                tysdkn_ll_game_pay_jf, tysdkn_ll_gift_info, tysdkn_ll_no_selection_discount, tysdkn_ll_nothing,
                tysdkn_ll_other_item, tysdkn_ll_visible, tysdkn_ll_wx, tysdkn_ll_yubi_package_list_id,
                tysdkn_login_account_commit_tv, tysdkn_login_account_return_rl, tysdkn_login_account_username_tv,
                tysdkn_login_back_right, tysdkn_login_commit, tysdkn_login_dialog_account_list_item_account,
                tysdkn_login_dialog_account_list_item_delete, tysdkn_login_pass, tysdkn_login_pass_show,
                tysdkn_login_root, tysdkn_login_username, tysdkn_login_username_s, tysdkn_login_wj, tysdkn_login_zc,
                tysdkn_logined_name, tysdkn_logined_root, tysdkn_loging_gamenotice_close,
                tysdkn_loging_gamenotice_content, tysdkn_loging_gamenotice_title, tysdkn_logining_root,
                tysdkn_logout_close, tysdkn_logout_commni, tysdkn_logout_consider_tv, tysdkn_logout_gife,
                tysdkn_logout_iv, tysdkn_logout_logout, tysdkn_lv_choose_discount, tysdkn_lv_cunhao_case,
                tysdkn_lv_current_game, tysdkn_lv_discount, tysdkn_lv_my_discount, tysdkn_lv_news,
                tysdkn_main_f_chongzhiyubi, tysdkn_main_f_chongzhiyubi_land, tysdkn_main_f_close, tysdkn_main_f_d_root,
                tysdkn_main_f_gif, tysdkn_main_f_gl, tysdkn_main_f_item_iv, tysdkn_main_f_item_red,
                tysdkn_main_f_item_tag, tysdkn_main_f_item_tv, tysdkn_main_f_name_e_root, tysdkn_main_f_name_tv,
                tysdkn_main_f_right_layout, tysdkn_main_f_top_layout, tysdkn_main_f_yubi_tv,
                tysdkn_main_f_yubi_tv_land, tysdkn_main_f_yue_tv, tysdkn_main_f_yue_tv_land, tysdkn_main_left_lisview,
                tysdkn_mainapger_img_icon, tysdkn_mainapger_img_text, tysdkn_new_gift_gift_tv, tysdkn_new_gift_lv,
                tysdkn_new_gift_nothing_ll, tysdkn_new_gift_pb, tysdkn_news_date, tysdkn_news_info_back,
                tysdkn_news_see_tv, tysdkn_only_dialog_close, tysdkn_only_dialog_icon, tysdkn_only_dialog_tv1,
                tysdkn_only_dialog_tv2, tysdkn_only_dialog_tv3, tysdkn_other_type_id_tv, tysdkn_passwordEdt,
                tysdkn_password_show_rl, tysdkn_pay_discount, tysdkn_pay_gridview, tysdkn_pay_radiogroup,
                tysdkn_pay_right_wdye_tv, tysdkn_pay_scrollview, tysdkn_pay_tyb_item_6_et, tysdkn_pay_tyb_right_pay,
                tysdkn_pay_type_img, tysdkn_pay_type_rl, tysdkn_pay_type_sel_img, tysdkn_pay_type_tv,
                tysdkn_permission_Ok_tv, tysdkn_price_amount_id, tysdkn_price_amount_lab_id,
                tysdkn_price_discount_or_present_id, tysdkn_progressbar, tysdkn_pwd_register_commit,
                tysdkn_real_name_back, tysdkn_real_name_close_iv, tysdkn_real_name_commit_tv,
                tysdkn_real_name_content_tv, tysdkn_real_name_dialog_certificates_ll,
                tysdkn_real_name_dialog_certificates_tv, tysdkn_real_name_i_see_tv, tysdkn_real_name_listview,
                tysdkn_real_name_number_et, tysdkn_real_name_prefect_tv, tysdkn_real_name_username_et,
                tysdkn_recharge_gift_tv, tysdkn_recharge_icon_discount, tysdkn_recharge_limit_i_see_tv,
                tysdkn_recharge_tv_cotent, tysdkn_recharge_tv_discount, tysdkn_recharge_tv_ybi_discount,
                tysdkn_recharge_wx, tysdkn_recharge_wx_img, tysdkn_recharge_ybi_icon_discount,
                tysdkn_recharge_ybi_tv_cotent, tysdkn_recharge_yubi_ali_img, tysdkn_refresh_view,
                tysdkn_reg_dilog_commit, tysdkn_reg_dilog_input1, tysdkn_reg_dilog_input2, tysdkn_reg_dilog_input3,
                tysdkn_reg_dilog_retrun, tysdkn_reg_dilog_root, tysdkn_reg_dilog_send_sms, tysdkn_regist_pass_show,
                tysdkn_regist_title, tysdkn_return_rl, tysdkn_rg_pay_list_layout, tysdkn_rl_choose_coupon_bg,
                tysdkn_rl_cunhao_case, tysdkn_rl_current_game, tysdkn_rl_discount_bg, tysdkn_rl_have_expired,
                tysdkn_rl_have_used, tysdkn_rl_mine_gridview_id, tysdkn_rl_my_coupon_bg, tysdkn_rl_news,
                tysdkn_rl_pay_page, tysdkn_rl_self_motion_login, tysdkn_rl_trade, tysdkn_rl_unused,
                tysdkn_save_price_id, tysdkn_sdk_version_tv, tysdkn_select_pay_rl, tysdkn_self_auto_pay_rl,
                tysdkn_self_open_yyy_cb, tysdkn_setting_pay_pwd, tysdkn_show_dialog_update_btn,
                tysdkn_show_dialog_update_btn_pass, tysdkn_show_dialog_update_pass, tysdkn_text_alert_name_id,
                tysdkn_text_feature_name_id, tysdkn_title_img_heard_gb, tysdkn_trumpet_return_rl,
                tysdkn_tv_auto_account, tysdkn_tv_auto_enter, tysdkn_tv_auto_password, tysdkn_tv_auto_recode,
                tysdkn_tv_balance_id, tysdkn_tv_bind_phone_hint, tysdkn_tv_cancel, tysdkn_tv_change_discount,
                tysdkn_tv_choose_choose_coupon_desc, tysdkn_tv_choose_choose_coupon_name,
                tysdkn_tv_choose_choose_coupon_time, tysdkn_tv_choose_coupon_condition, tysdkn_tv_choose_coupon_title,
                tysdkn_tv_choose_coupon_value, tysdkn_tv_choose_coupon_value_left, tysdkn_tv_choose_coupon_value_right,
                tysdkn_tv_content, tysdkn_tv_cunhao_case, tysdkn_tv_current_game, tysdkn_tv_cz_discount_desc,
                tysdkn_tv_cz_discount_name, tysdkn_tv_cz_discount_num, tysdkn_tv_cz_history, tysdkn_tv_cz_integral,
                tysdkn_tv_discount_condition, tysdkn_tv_discount_desc, tysdkn_tv_discount_name,
                tysdkn_tv_discount_value, tysdkn_tv_game_pay_change_discount, tysdkn_tv_get_condition,
                tysdkn_tv_gift_desc, tysdkn_tv_gift_name, tysdkn_tv_go_app, tysdkn_tv_have_expired,
                tysdkn_tv_have_used, tysdkn_tv_item_news_content, tysdkn_tv_item_news_date, tysdkn_tv_item_news_title,
                tysdkn_tv_mine_my_balance, tysdkn_tv_mine_my_yubi, tysdkn_tv_mine_nick_name, tysdkn_tv_mine_user_name,
                tysdkn_tv_my_coupon_condition, tysdkn_tv_my_coupon_conten, tysdkn_tv_my_coupon_expired_date,
                tysdkn_tv_my_coupon_title, tysdkn_tv_my_coupon_value, tysdkn_tv_my_coupon_value_left,
                tysdkn_tv_my_coupon_value_right, tysdkn_tv_my_integral, tysdkn_tv_news_class, tysdkn_tv_news_content,
                tysdkn_tv_news_title, tysdkn_tv_obtain, tysdkn_tv_open_app, tysdkn_tv_other_name, tysdkn_tv_price,
                tysdkn_tv_real_name_hint, tysdkn_tv_select_pay, tysdkn_tv_selected_discount, tysdkn_tv_trade_desc,
                tysdkn_tv_trade_title, tysdkn_tv_type_high, tysdkn_tv_type_low, tysdkn_tv_type_new, tysdkn_tv_unused,
                tysdkn_tv_use_coupon, tysdkn_tv_value_left, tysdkn_tv_value_right, tysdkn_ty_top_head,
                tysdkn_tysdkn_float_item_red_iv, tysdkn_update_content, tysdkn_update_listview, tysdkn_user_img,
                tysdkn_v_have_expired, tysdkn_v_have_used, tysdkn_v_unused, tysdkn_webview_click, tysdkn_webview_func,
                tysdkn_webview_func_text, tysdkn_webview_icon, tysdkn_welfare_action_tv, tysdkn_welfare_back_rl,
                tysdkn_welfare_center_vp, tysdkn_welfare_coupon_tv, tysdkn_welfare_gift_tv, tysdkn_welfare_tab_line_iv,
                tysdkn_welfare_tab_line_iv1, tysdkn_welfare_tab_line_iv2, tysdkn_yubi_charge_sale_alert,
                tysdkn_yubi_info_layout_id, tysdkn_yubi_remain_id, tysdkn_yubi_remain_lab_id, tysdkn_yubi_tv,
                tysdkn_yyy_icon;
    }

    /**
     * Type "layout". Each field resolves to the layout of the same name; inflating a field that is
     * still 0 throws Resources.NotFoundException, which is how a missing layout or a skipped init
     * shows up.
     */
    public static final class layout {
        public static int tysdkn_account_trade_fra, tysdkn_account_trade_item, tysdkn_action_adpter_item,
                tysdkn_action_fragment, tysdkn_activity_wxentry, tysdkn_add_id, tysdkn_change_id_dialog,
                tysdkn_coupon_fragment, tysdkn_customview_float_window, tysdkn_dialog_alipay_to_app,
                tysdkn_dialog_density_free, tysdkn_dialog_forget, tysdkn_dialog_go_app, tysdkn_dialog_inputtext,
                tysdkn_dialog_loading_dialog, tysdkn_dialog_progress, tysdkn_dialog_typay_no_secret,
                tysdkn_dialog_typay_pass, tysdkn_dialog_wb, tysdkn_dialog_wechat_to_app, tysdkn_float_adapter_item,
                tysdkn_float_layout, tysdkn_float_view, tysdkn_fragment_bind_phone, tysdkn_fragment_change_password,
                tysdkn_fragment_choose_discount, tysdkn_fragment_discount, tysdkn_fragment_gift_center,
                tysdkn_fragment_mine, tysdkn_fragment_mine_gridview_item, tysdkn_fragment_mine_vertical,
                tysdkn_fragment_my_discount, tysdkn_fragment_news, tysdkn_fragment_news_info, tysdkn_fragment_other,
                tysdkn_fragment_real_name, tysdkn_game_pay_item, tysdkn_game_recharge_content, tysdkn_gift_fragment,
                tysdkn_id_adapter_add_item, tysdkn_id_adapter_item, tysdkn_id_dialog, tysdkn_item_choose_discount,
                tysdkn_item_cz_discount, tysdkn_item_get_discount_coupon, tysdkn_item_get_gift,
                tysdkn_item_my_discount_desc, tysdkn_item_news, tysdkn_item_no_selection_discount,
                tysdkn_item_other_icon, tysdkn_login_account_dialog, tysdkn_login_dialog,
                tysdkn_login_dialog_account_list, tysdkn_login_dialog_account_list_item, tysdkn_login_dialog_auto,
                tysdkn_login_dialog_detection_list, tysdkn_login_dialog_game_notice, tysdkn_login_dialog_trumpet_list,
                tysdkn_logining_dialog, tysdkn_logout_dialog, tysdkn_main_f, tysdkn_main_f_adapter_item,
                tysdkn_main_f_adapter_item_2, tysdkn_mainpager_title_item, tysdkn_new_gift_fragment, tysdkn_pay_item,
                tysdkn_pay_ty_f, tysdkn_permission_tips, tysdkn_phone_registe_dialog, tysdkn_pwd_manage_fragment,
                tysdkn_pwd_register_dialog, tysdkn_real_name_dialog, tysdkn_real_name_dialog_id_list,
                tysdkn_real_name_dialog_id_list_item, tysdkn_real_name_tip_dialog, tysdkn_received_fragment,
                tysdkn_recharge_limit_tip_dialog, tysdkn_registering_dialog, tysdkn_show_dialog_dialog,
                tysdkn_show_dialog_dialog_code, tysdkn_show_dialog_messge, tysdkn_show_dialog_updata,
                tysdkn_switch_trumpet_dialog, tysdkn_ty_act, tysdkn_ty_act_portrait, tysdkn_up_notice_top_listview,
                tysdkn_ver_agreement_dialog, tysdkn_webview_f, tysdkn_welfare_center_fragment, tysdkn_yubi_package;
    }

    /**
     * Type "raw"; each field holds the id of the raw resource of the same name, or 0.
     */
    public static final class raw {
        public static int tysdkn_download_app, tysdkn_processbar;
    }

    /**
     * Type "style". Resource names are matched case-sensitively, so fields such as
     * tysdkn_dialogWindowAnim must match the style name's mixed case exactly.
     */
    public static final class style {
        public static int tysdkn_dialog2, tysdkn_dialogWindowAnim, tysdkn_showPopupLeftAnimation,
                tysdkn_showPopupRightAnimation;
    }

    /**
     * Kept out of the reflective loop; init assigns mainText directly. Before init the field is
     * null, so reading mainText[0] then throws NullPointerException.
     */
    public static final class styleable {
        /**
         * After init, a one-element array holding the mainText attr id.
         */
        public static int[] mainText;
    }
}
