/*
 * Builds the server endpoint URLs for the SDK's network calls. Every getter passes a fixed action
 * name to getBaseUrl, which joins the configured base URL, the index.php entry point, the action
 * and the configured app id into one string. All requests therefore share a host and an appid and
 * differ only in the action parameter. Some action names are returned by more than one getter.
 */
package com.sdk.tysdk.handle;

import com.sdk.tysdk.utils.Config;

/**
 * The class is package-private, so its getters, including those marked public, can be reached only
 * from this package.
 */
class UrlManager {

    /**
     * For action "user.login" the result is the base URL + "/index.php?action=user.login&appid=" +
     * the app id. The action is inserted as-is without escaping, so it must already be URL-safe,
     * as every literal here is.
     */
    private static String getBaseUrl(String action) {
        return Config.TYY_BASE_URL + "/index.php?action=" + action + "&appid=" + Config.TYY_BASE_APPID;
    }

    /*
     * 登录接口
     * */
    static String getAppLogin() {
        return getBaseUrl("user.login");
    }

    /*
     * 用户信息
     * */
    static String getUserInfoUrl() {
        return getBaseUrl("user.getuserinfo");
    }

    /*
     * 发短信接口
     * */
    static String getMSGCodeUrl() {
        // Returns the same URL as getBindPhoneCode; the registration form's SMS send uses this
        // endpoint family.
        return getBaseUrl("publics.smssend");
    }

    /*
     * 忘记密码发送验证码
     * */
    static String sendForgetCode() {
        return getBaseUrl("sdk.sendForgetCode");
    }

    static String getMSGClearUrl() {
        return getBaseUrl("active.activeredpoint");
    }

    /*
     * 手机注册接口
     * */
    static String getUserTelRgistAndLogin() {
        // Phone registration endpoint; the action is shared with getAlipay.
        return getBaseUrl("user.userreg");
    }


    public static String getAlipay() {
        return getBaseUrl("user.userreg");
    }


    /*
     * 支天宇游余额充值接口
     * */
    static String getRepTYBpay() {
        return getBaseUrl("usercenter.paytianyugame");
    }

    /*
     * h5游戏充值汇率接口
     * */
    static String getRate() {
        return getBaseUrl("usercenter.getgamerate");
    }

    /*
     * 游戏充值接口
     * */
    static String getpaygame() {
        return getBaseUrl("usercenter.paygame");
    }

    /*
     * 修改用户信息接口
     * */
    static String getUserInfoSet() {
        return getBaseUrl("usercenter.editprofile");
    }

    /*
     * 修改密码接口
     * */
    static String bindNewPWD() {
        return getBaseUrl("user.changepassword");
    }

    /*
     * 调用忘记密码
     * */
    static String forgetPassword() {
        return getBaseUrl("sdk.forgetPassword");
    }

    /*
     * 图片上传
     * */
    static String uploadFile_64() {
        return getBaseUrl("publics.uploadfile");
    }

    static String logout() {
        return getBaseUrl("usercenter.loginout");
    }

    //SDK初始化接口
    static String SdkInit() {
        // Endpoint for SDK start-up data.
        return getBaseUrl("sdk.init");
    }

    //查询充值支付账号
    static String getpayaccount() {
        return getBaseUrl("sdk.getpayaccount");
    }

    //查询用户游戏余额
    static String getusergamemoney() {
        return getBaseUrl("Usercenter.getusergamemoney");
    }

    //游戏角色信息上传接口
    static String uploadmemberinfo() {
        return getBaseUrl("sdk.uploadmemberinfo");
    }

    static String checkorder() {
        return getBaseUrl("usercenter.getpayorderinfo");
    }

    static String weiduan_pay() {
        return getBaseUrl("usercenter.paygameorder");
    }

    static String getAddidurl() {
        return getBaseUrl("user.createsubaccount");
    }

    static String getSetdefaultId() {
        return getBaseUrl("user.changesubaccount");
    }
    //绑定手机接口

    public static String getBindPhoneUrl() {
        return getBaseUrl("user.bindmobile");
    }

    public static String getChangePwdUrl() {
        return getBaseUrl("user.changeuserpass");
    }

    //账号管理发送短信验证码接口
    public static String getBindPhoneCode() {
        // Identical to getMSGCodeUrl, since both pass publics.smssend.
        return getBaseUrl("publics.smssend");
    }

    // 查询礼包接口
    public static String getGameGiftUrl() {
        return getBaseUrl("game.getgamegift");
    }

    //领取游戏礼包接口
    public static String getGiftUrl() {
        return getBaseUrl("game.getgift");
    }

    //查询我的礼包列表
    public static String getMyListGiftUrl() {
        return getBaseUrl("game.showgift");
    }

    //获取消息中心列表
    public static String getNewsList() {
        return getBaseUrl("usercenter.messagelist");
    }

    //获取消息中心设置消息已读
    public static String newsSetting() {
        return getBaseUrl("usercenter.messagesetting");
    }

    //获取推广数据
    public static String getpromotion() {
        return getBaseUrl("usercenter.get_promotion");
    }

    //获取所有优惠券数据
    public static String getCouponUrl() {
        return getBaseUrl("usercenter.getcoupon");
    }

    //获取优惠券
    public static String getMyCouponUrl() {
        return getBaseUrl("usercenter.mycoupon");
    }

    //快速登录
    static String onKeylogin() {
        return getBaseUrl("user.onekeyreg");
    }

    //角色交易列表
    static String getRoleTradelist() {
        return getBaseUrl("trade.roledeallist");
    }

    //游戏弹窗公告
    static String getGameNoticeUrl() {
        return getBaseUrl("sdk.getsdkpopup");
    }

    //滚动公告
    static String getPublicNoticeUrl() {
        return getBaseUrl("sdk.getSdkRollNotice");
    }

    //游戏获取浮动消息
    static String getNewMsgNoticeUrl() {
        return getBaseUrl("sdk.getFloatPushMessages");
    }

    // 快捷图标
    static String getQuickIconListUrl() {
        return getBaseUrl("sdk.getQuickIconList");
    }

    /*
     * 活动中心列表
     * */
    static String getActiveListUrl() {
        return getBaseUrl("Active.activelist");
    }

    /*
     * 发送心跳
     * */
    static String sendHeartbeat() {
        // Endpoint for periodic heartbeat reports.
        return getBaseUrl("sdk.heartbeat");
    }

    /*
     * 查询支付折扣
     * */
    static String getPayDiscountUrl() {
        return getBaseUrl("usercenter.getPayDiscount");
    }

    /*
     * 充值密码免密
     * */
    static String getPayPasswordFree() {
        return getBaseUrl("user.setPayPasswordFree");
    }
}
